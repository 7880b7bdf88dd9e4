/*
 * Forwards a two-string success result to a PairHandler and ignores cancellation.
 */
package unnamed;

public final class StringPairCallbackAdapter implements AppTags.Callback {
   public final PairHandler handler;

   public StringPairCallbackAdapter(PairHandler handler) {
      this.handler = handler;
   }

   @Override
   public final void onCancel() {
   }

   @Override
   public final void onSuccess(String first, String second) {
      this.handler.handle(first, second);
   }
}
