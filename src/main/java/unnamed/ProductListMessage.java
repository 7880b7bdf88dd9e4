/*
 * Message class with a single repeated field, zzd, whose default instance is built and registered
 * with g31 when the class loads. addAllItems appends a whole list to that field, reserving room
 * first, and l answers the base class's numbered requests.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProductListMessage extends g31 implements b41 {
    private static final ProductListMessage DEFAULT_INSTANCE;

    static {
        ProductListMessage defaultInstance = new ProductListMessage();
        DEFAULT_INSTANCE = defaultInstance;
        g31.h(ProductListMessage.class, defaultInstance);
    }

    // Field name is looked up reflectively by the message schema
    private k31 zzd = g41.l;

    public static l11 newBuilder() {
        return (l11) DEFAULT_INSTANCE.m();
    }

    public static void addAllItems(ProductListMessage instance, ArrayList values) {
        k31 field = instance.zzd;
        // When b() is false, the field is replaced with d(length + length), so a field of 4 asks
        // for 8 and an empty one asks for 0.
        if (!field.b()) {
            int length = field.size();
            instance.zzd = field.d(length + length);
        }
        List items = instance.zzd;
        int added = values.size();
        if (items instanceof ArrayList) {
            ((ArrayList) items).ensureCapacity(items.size() + added);
        } else if (items instanceof g41) {
            g41 list = (g41) items;
            int required = list.j + added;
            int capacity = list.i.length;
            if (required > capacity) {
                if (capacity != 0) {
                    for (; capacity < required; capacity = m9.b(capacity, 3, 2, 1, 10)) {}
                    list.i = Arrays.copyOf(list.i, capacity);
                } else {
                    // An empty array gets at least 10 slots, so adding 3 items allocates 10 and
                    // adding 12 allocates 12.
                    list.i = new Object[Math.max(required, 10)];
                }
            }
        }
        int startSize = items.size();
        int count = values.size();
        for (int i = 0; i < count; i++) {
            Object value = values.get(i);
            if (value == null) {
                // A null value undoes only this call's additions, removing the newest first,
                // before rn.p gets a message built from the count added so far, for example 2 when
                // the third value is null.
                String message = rn.g(items.size() - startSize, "Element at index ", " is null.");
                // Roll back the elements added so far
                int index = items.size();
                while (--index >= startSize) {
                    items.remove(index);
                }
                rn.p(message);
                return;
            }
            items.add(value);
        }
    }

    @Override
    public final Object l(int method) {
        // Subtracting 1 maps 1 to the byte 1, 3 to the schema object, 4 to a new message, 5 to a
        // builder and 6 to the default instance; 2 and other values reach the default branch.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new m41(DEFAULT_INSTANCE, "", new Object[]{"", k11.class});
            case 3:
                return new ProductListMessage();
            case 4:
                return new l11(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
