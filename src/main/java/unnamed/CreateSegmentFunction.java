/*
 * Function object of arity 2 that builds a new channel segment from a numeric id and the previous
 * segment, for use wherever a segment factory is expected.
 */
package unnamed;

import java.util.Objects;

public final class CreateSegmentFunction extends FunctionRef implements BinaryFunction {
    /**
     * One shared instance; the signature string records the target as createSegment taking a long
     * and a segment.
     */
    public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, ChannelHelpers.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object id, Object previous) {
        // The id arrives boxed, so any Number is accepted and narrowed to long.
        long segmentId = ((Number) id).longValue();
        SegmentNode prev = (SegmentNode) previous;
        // Reading the field makes sure ChannelHelpers is initialized.
        SegmentNode<Object> nullSegment = ChannelHelpers.NULL_SEGMENT;
        // The new segment is linked to the previous one and shares its channel; requireNonNull
        // throws NullPointerException if that channel is null.
        return new SegmentNode<>(segmentId, prev, Objects.requireNonNull(prev.channel), 0);
    }
}
