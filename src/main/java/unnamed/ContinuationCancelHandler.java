/*
 * Cancels a suspended continuation when its job completes, using the job's cancellation exception.
 * For a reusable continuation it first updates the state slot of its ReusableDispatch through
 * Unsafe compare-and-swap loops. A claimed slot receives the exception and the handler stops; a
 * Throwable already present also stops it; any other state is cleared to null before cancel runs.
 * A non-reusable continuation is detached after it is cancelled.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import sun.misc.Unsafe;

public final class ContinuationCancelHandler extends JobCompletionNode {
   public final ResumableTask<?> continuation;

   public ContinuationCancelHandler(ResumableTask<?> continuation) {
      this.continuation = continuation;
   }

   @Override
   public final Object invoke(Object cause) {
      // Entry point as a completion handler: the argument is treated as a Throwable and the unit
      // value is returned.
      this.onCancel((Throwable) cause);
      return PassThroughTranscoder.UNIT;
   }

   @Override
   public final void onCancel(Throwable cause) {
      CoroutineJob job = this.getJob();
      ResumableTask<?> continuation = this.continuation;
      CancellationException cancellation = job.getCancellationException();
      if (continuation.isReusable()) {
         ReusableDispatch dispatch = (ReusableDispatch) continuation.delegate;
         long offset = ReusableDispatch.STATE_OFFSET;

         // Hands the cancellation to a claimed reusable slot, or releases whatever state the slot holds.
         claim:
         while (true) {
            Object state = UnsafeAccess.UNSAFE.getObjectVolatile(dispatch, offset);
            MarkerSymbol claimed = CoroutineMarkers.REUSABLE_CLAIMED;
            if (Equality.areEqual(state, claimed)) {
               Unsafe unsafe;
               do {
                  unsafe = UnsafeAccess.UNSAFE;
                  // Retries only while the slot still holds the claimed marker; if another thread
                  // changed it, the outer loop reads the slot again.
                  if (unsafe.compareAndSwapObject(dispatch, ReusableDispatch.STATE_OFFSET, claimed, cancellation)) {
                     return;
                  }
               } while (unsafe.getObjectVolatile(dispatch, offset) == claimed);
               continue;
            }

            if (state instanceof Throwable) {
               return;
            }

            Unsafe unsafe;
            do {
               unsafe = UnsafeAccess.UNSAFE;
               // Swaps against the value just read so that a concurrent write is not lost; on
               // success the loop exits and cancel runs.
               if (unsafe.compareAndSwapObject(dispatch, ReusableDispatch.STATE_OFFSET, state, null)) {
                  break claim;
               }
            } while (unsafe.getObjectVolatile(dispatch, offset) == state);
         }
      }

      continuation.cancel(cancellation);
      if (!continuation.isReusable()) {
         continuation.detachChild();
      }

   }
}
