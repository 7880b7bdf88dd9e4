/*
 * Gathers unrelated helpers: colour math on packed ARGB ints, view elevation and attribute colour
 * lookups, compression and little-endian stream I/O, bounds checks, a lock-free segment walk, and
 * a field-tagged Parcel writer. The Parcel writers share one protocol. beginHeader writes a field
 * header and a zero size slot, then returns the position after them. The payload follows, and
 * finishHeader back-patches the slot with the payload length, so the two calls must always be
 * paired around one payload. writeLongBytes and readLittleEndianLong use the same low-byte-first
 * order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import sun.misc.Unsafe;

public class MiscUtils implements tb0, y80, y60
{

	public MiscUtils(yu ignored) {}

	public MiscUtils() {}

	/**
	 * Returns true only when relative luminance (Y scaled back to 0..1) exceeds 0.5, and returns
	 * false at once for the packed value 0. Alpha is ignored. Opaque white gives Y = 100, so true.
	 * Mid grey 0xFF808080 gives about 0.216 per linear channel and Y about 21.6, so false.
	 */
	public static boolean isColorDark(int color) {
		if (color == 0) {
			return false;
		}
		// The XYZ scratch array is cached per thread in hd.a and created lazily with three slots,
		// so later calls on that thread allocate nothing.
		ThreadLocal tempArray = hd.a;
		double[] outXyz = (double[]) tempArray.get();
		if (outXyz == null) {
			outXyz = new double[3];
			tempArray.set(outXyz);
		}
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		// A cached array of another length sends the message to m9.i, and the answer is false.
		if (outXyz.length != 3) {
			m9.i("outXyz must have a length of 3.");
			return false;
		}
		// convert the sRGB channels to linear values
		double sr = red / 255.0;
		// Values below 0.04045 use the linear segment and the rest use the 2.4 power curve; green
		// and blue repeat the same split.
		double linearRed;
		if (sr < 0.04045) {
			linearRed = sr / 12.92;
		} else {
			linearRed = Math.pow((sr + 0.055) / 1.055, 2.4);
		}
		double sg = green / 255.0;
		double linearGreen;
		if (sg < 0.04045) {
			linearGreen = sg / 12.92;
		} else {
			linearGreen = Math.pow((sg + 0.055) / 1.055, 2.4);
		}
		double sb = blue / 255.0;
		double linearBlue;
		if (sb < 0.04045) {
			linearBlue = sb / 12.92;
		} else {
			linearBlue = Math.pow((sb + 0.055) / 1.055, 2.4);
		}
		outXyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
		double luminance = outXyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
		outXyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;
		return luminance / 100.0 > 0.5;
	}

	/**
	 * Every bit of source must be present, so a combined mask matches only events that carry all
	 * of its bits.
	 */
	public static boolean isFromSource(MotionEvent event, int source) {
		return (event.getSource() & source) == source;
	}

	public static final String[] SUPPORTED_LANGUAGES = {
		"cs", "de", "el", "en", "es", "fr", "hi", "hu", "id", "in",
		"it", "ja", "ko", "nl", "pl", "pt", "ro", "ru", "sv", "tr",
		"uk", "zh"
	};

	public static void refreshElevation(ViewGroup view) {
		final Drawable background = view.getBackground();
		// Backgrounds of any other type, or none, leave the view untouched.
		if (background instanceof i00) {
			updateElevation(view, (i00) background);
		}
	}

	public static void updateElevation(View view, i00 shaped) {
		// Nothing happens unless shaped.i.c exists and its a flag is set.
		boolean elevationOverlayEnabled = shaped.i.c != null && shaped.i.c.a;
		if (!elevationOverlayEnabled) {
			return;
		}

		// Adds up getElevation for every ancestor that is a View and stops at the first parent
		// that is not.
		float elevationSum = 0f;
		ViewParent parent = view.getParent();
		while (parent instanceof View) {
			elevationSum += ((View) parent).getElevation();
			parent = parent.getParent();
		}

		// shaped.t() runs only when the sum changed, so repeated calls on an unchanged hierarchy
		// do no extra work.
		if (shaped.i.m != elevationSum) {
			shaped.i.m = elevationSum;
			shaped.t();
		}
	}

	public static int modulateColorAlpha(float alphaMod, int backgroundColor, int modulateColor) {
		// The alpha passed to hd.d is the colour's own alpha times alphaMod, rounded; alpha 200
		// with alphaMod 0.5 gives 100.
		modulateColor = hd.d(modulateColor, Math.round(Color.alpha(modulateColor) * alphaMod));
		modulateColor = hd.b(modulateColor, backgroundColor);
		return modulateColor;
	}

	public static byte[] deflate(byte[] data) throws IOException {
		int compressionLevel = Deflater.BEST_SPEED;
		Deflater deflater = new Deflater(compressionLevel);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Closing the stream when the try block exits finishes the compressed data, so bos is
		// complete only afterwards.
		try (DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(bos, deflater)) {
			deflaterOutputStream.write(data);
		}
		finally {
			// Closing a DeflaterOutputStream does not end a Deflater it was handed, so end() here
			// frees native memory, even when write throws.
			deflater.end();
		}
		return bos.toByteArray();
	}

	public static void addSuppressedSafe(Throwable from, Throwable to) {
		// When both arguments are the same object, the method returns early and never passes a
		// throwable paired with itself.
		if (from == to) {
			return;
		}
		f70.a.a(from, to);
	}

	public static void appendElement(StringBuilder builder, Object element, xp transform) {
		// A non-null transform takes precedence over every type check.
		if (transform != null) {
			builder.append((CharSequence) transform.j(element));
			return;
		}
		// A null element appends the text "null" through StringBuilder.append(CharSequence).
		if (element == null || element instanceof CharSequence) {
			builder.append((CharSequence) element);
			return;
		}
		if (element instanceof Character) {
			builder.append(((Character) element).charValue());
			return;
		}
		builder.append((CharSequence) element.toString());
	}

	public static int resolveColor(View view, int attrResId) {
		Context context = view.getContext();
		TypedValue typedValue = lz.d(attrResId, view.getContext(), view.getClass().getCanonicalName());
        // If the resolved value references a resource, the colour is loaded from it; otherwise
        // data itself is the colour.
        return typedValue.resourceId != 0 ? context.getColor(typedValue.resourceId) : typedValue.data;
	}

	public static final vk FALSE_VALUE = new vk(false);
	public static final vk TRUE_VALUE = new vk(true);

	/**
	 * These tokens are sentinels compared by reference, as findSegment does with CLOSED.
	 */
	public static final m3 RESUME_TOKEN = new m3("RESUME_TOKEN", (byte) 4);
	public static final m3 CLOSED = new m3("CLOSED", (byte) 4);
	public static final m3 COMPLETING_ALREADY = new m3("COMPLETING_ALREADY", (byte) 4);
	public static final m3 COMPLETING_WAITING_CHILDREN = new m3("COMPLETING_WAITING_CHILDREN", (byte) 4);
	public static final m3 COMPLETING_RETRY = new m3("COMPLETING_RETRY", (byte) 4);
	public static final m3 TOO_LATE_TO_CANCEL = new m3("TOO_LATE_TO_CANCEL", (byte) 4);
	public static final m3 SEALED = new m3("SEALED", (byte) 4);

	// Walks the segment list from startFrom, appending new segments until one
	// with at least the requested id is reached; returns CLOSED if the list is closed.
	public static Object findSegment(long id, ub startFrom) {
		// cur.k is compared with id. A segment whose c() is true is passed over even when its k is
		// large enough.
		ee0 next = startFrom;
		q9 createSegment = q9.p;
		while (true) {
			ee0 cur = next;
			while (true) {
				long curId = cur.k;
				if (curId >= id && !cur.c()) {
					return cur;
				}
				// The link is read as a volatile field of cur at offset ae.h, and CLOSED there
				// ends the walk.
				Object nextValue = k5.a.getObjectVolatile(cur, ae.h);
				if (nextValue == CLOSED) {
					return CLOSED;
				}
				next = (ee0) nextValue;
				if (next != null) {
					break;
				}
				// At the tail, a successor numbered k + 1 is installed by compare-and-swap. If
				// another thread wins, the slot is reread and that thread's segment is followed,
				// and the created one goes unused. Starting at 3 and asking for 5 appends 4 and 5
				// when absent and returns 5.
				ee0 newSegment = (ee0) createSegment.g(curId + 1L, cur);
				Unsafe unsafe;
				long offset;
				do {
					unsafe = k5.a;
					offset = ae.h;
					if (unsafe.compareAndSwapObject(cur, offset, null, newSegment)) {
						if (cur.c()) {
							cur.d();
						}
						cur = newSegment;
						break;
					}
				} while (unsafe.getObjectVolatile(cur, offset) == null);
			}
		}
	}

	public static final String identityHexString(final Object obj) {
		// The identity hash ignores any overridden hashCode.
		return Integer.toHexString(System.identityHashCode(obj));
	}
	public static final String toStringSafe(final af obj) {
		if(obj instanceof vi) {
			return obj.toString();
		}
		Object str;
		// A Throwable from the object's toString is wrapped in cc0.a instead of propagating.
		try {
			str = obj + "@" + identityHexString(obj);
		} catch (Throwable e) {
			str = new cc0.a(e);
		}
		// When cc0.a(str) is non-null, the text is rebuilt from the class name and identity hash,
		// without calling toString again.
		if (cc0.a(str) != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(obj.getClass().getName());
			sb.append('@');
			sb.append(identityHexString(obj));
			str = sb.toString();
		}
		return (String) str;
	}
	public static final boolean charsEqual(char c1, char c2, boolean ignoreCase) {
		if (c1 == c2) {
			return true;
		} else if (!ignoreCase) {
			return false;
		} else {
			boolean b;
			// The lowercase comparison also catches letters whose uppercase forms differ but whose
			// lowercase forms agree. For 'a' and 'A', both uppercase to 'A', so the result is
			// true.
			char uc1 = Character.toUpperCase(c1);
			char uc2 = Character.toUpperCase(c2);
			b = uc1 == uc2 ? true : false;
			return (b || Character.toLowerCase(uc1) == Character.toLowerCase(uc2)) ? true : false;
		}
	}
	public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
		// OR-ing offset and byteCount is negative if either is. Testing size - offset < byteCount
		// avoids overflowing offset + byteCount. With size 10, offset 8 and byteCount 3, only 2
		// bytes remain, 2 < 3, and it throws.
		if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
			String errstr = "size=" + size + " offset=" + offset + " byteCount=" + byteCount;
			throw new ArrayIndexOutOfBoundsException(errstr);
		}
	}
	public static final boolean regionMatches(final int thisOffset, final int otherOffset, int length, final byte[] bytesA, final byte[] bytesB) {
		if (bytesA == null) {
			throw new NullPointerException();
		}
		if (bytesB == null) {
			throw new NullPointerException();
		} else {
			final int j = length;
			// A length of zero or less returns true without comparing. Indices past either array
			// throw from the array access.
			if (j > 0) {
				int i = 0;
				do {
					byte b2 = bytesB[i + otherOffset];
					byte b1 = bytesA[i + thisOffset];
					i++;
					if (b1 != b2) {
						return false;
					}
				} while (i < j);

			}
			return true;
		}
	}
	public static final boolean isWhitespaceOrSpace(char c) {
		// isSpaceChar also accepts no-break spaces, which isWhitespace rejects.
		return Character.isWhitespace(c) || Character.isSpaceChar(c);
	}

	public static void checkRadix(int radix) {
		if (radix < 2 || radix > 36) {
			String errstr = "radix " + radix + " was not in valid range " + (new qv(2, 36, 1));
			throw new IllegalArgumentException(errstr);
		}
	}

	public static void checkRange(int fromIndex, int toIndex, int size) {
		// The bounds test runs first, so fromIndex > toIndex reaches m9.i only when fromIndex >= 0
		// and toIndex <= size.
		if (fromIndex < 0 || toIndex > size) {
			String errstra = "fromIndex: " + fromIndex + ", toIndex: " + toIndex;
			String errstr = errstra + ", size: " + size;
			throw new IndexOutOfBoundsException(errstr);
		}
		if (fromIndex > toIndex) {
			m9.i(m9.d(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
		}
	}

	public static MiscUtils create(int i) {
		// Only 1 selects hg; 0 and every other value give qc0.
		if (i == 0) return new qc0();
		if (i == 1) return new hg();
		return new qc0();
	}

	public static void resumeTask(ab task, af delegate, boolean undispatched) {
		Object state = task.k();
		Throwable exception = task.e(state);
		Object result;
		if (exception != null) {
			// The result is the exception wrapped in cc0.a, or else the value from task.g(state).
			result = new cc0.a(exception);
		} else {
			result = task.g(state);
		}
		// Undispatched, delegate must be a vi, and its continuation l is resumed directly after
		// pk0.b gets the context and n.
		if (undispatched) {
			vi dispatched = (vi) delegate;
			bf continuation = dispatched.l;
			Object countOrElement = dispatched.n;
			hf context = continuation.b();
			Object oldValue = pk0.b(context, countOrElement);
			wm0 completion;
			if (oldValue != pk0.a_3) {
				completion = lf.a(continuation, context);
			} else {
				completion = null;
			}
			try {
				continuation.i(result);
			} catch (Throwable e) {
				if (completion != null) {
					completion.T();
					throw null;
				}
				// pk0.a receives the value pk0.b returned, both before rethrowing and on the
				// normal path below.
				pk0.a(context, oldValue);
				throw e;
			}
			if (completion != null) {
				completion.T();
				throw null;
			}
			pk0.a(context, oldValue);
			return;
		}
		delegate.i(result);
	}

	@Override
	public hb0 c(hb0 resource, v40 options) {
		return resource;
	}

	public void e(rc0 source, zb0 value) {
		// getClass() throws NullPointerException for a null value, which is the method's only
		// effect.
		value.getClass();
	}

	@Override
	public Object g(dc0 input) {
		return null;
	}

	// Builds the scheduling configuration for every priority.
	@Override
	public Object get() {
		// DEFAULT and HIGHEST get b7 entries with no flags, and VERY_LOW gets one that carries the
		// DEVICE_IDLE flag.
		ty clock = new ty((byte) 20);
		HashMap map = new HashMap<>();
		Set noFlags = Collections.EMPTY_SET;
		if (noFlags != null) {
			b7 defaultConfig = new b7(30000L, 86400000L, noFlags);
			map.put(e80.DEFAULT, defaultConfig);
			if (noFlags != null) {
				b7 highestConfig = new b7(1000L, 86400000L, noFlags);
				map.put(e80.HIGHEST, highestConfig);
				if (noFlags != null) {
					wd0.b[] flags = {wd0.b.DEVICE_IDLE};
					Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags)));
					if (idleFlags != null) {
						b7 veryLowConfig = new b7(86400000L, 86400000L, idleFlags);
						map.put(e80.VERY_LOW, veryLowConfig);
						// This succeeds only if the three puts cover every e80 constant. Otherwise
						// n7.g gets the message and null is returned.
						if (map.keySet().size() >= e80.values().length) {
							new HashMap<>();
							return new a7(clock, map);
						}
						n7.g("Not all priorities have been configured");
						return null;
					}
					rn.p("Null flags");
					return null;
				}
				rn.p("Null flags");
				return null;
			}
			rn.p("Null flags");
			return null;
		}
		rn.p("Null flags");
		return null;
	}

	public void o(ff0 target, float first, float second) {
		throw null;
	}

	public static final MiscUtils INSTANCE_A = new MiscUtils();
	public static final MiscUtils INSTANCE_B = new MiscUtils();
	public static final MiscUtils INSTANCE_C = new MiscUtils();
	public static final MiscUtils INSTANCE_D = new MiscUtils();
	public static final MiscUtils INSTANCE_E = new MiscUtils();

	public static long readLittleEndianLong(InputStream in, int bytes) throws IOException {
		// Each byte is masked with 0xff so it cannot sign-extend. For example, bytes {0x34, 0x12}
		// with bytes = 2 give 0x1234.
		byte[] data = readExactly(in,  bytes);
		long value = 0;
		for (int i = 0; i < bytes; i++) {
			int shift = i * 8;
			value += (long) (data[i] & 0xff) << shift;
		}
		return value;
	}


	public static byte[] inflateBytes(FileInputStream in, int expectedBufferSize, int actualBufferSize) throws IOException {
		Inflater inflater = new Inflater();
		try {
			// buffer holds actualBufferSize decompressed bytes, while expectedBufferSize counts
			// compressed bytes read from in.
			byte[] buffer = new byte[actualBufferSize];
			byte[] tmp = new byte[2048];
			int totalBytesRead = 0;
			int writePos = 0;
			// Reads 2048-byte chunks until the inflater finishes, needs a dictionary, or
			// expectedBufferSize compressed bytes are consumed.
			while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < expectedBufferSize) {
				int bytesRead = in.read(tmp);
				if (bytesRead < 0) {
					String good = "Invalid zip data. Stream ended after $totalBytesRead bytes. Expected " + expectedBufferSize + " bytes";
					throw new IllegalStateException(good);
				}
				inflater.setInput(tmp, 0, bytesRead);
				try {
					writePos += inflater.inflate(buffer, writePos, actualBufferSize - writePos);
					totalBytesRead += bytesRead;
				} catch (DataFormatException e) {
					throw new IllegalStateException(e.getMessage());
				}
			}
			// A read that runs past expectedBufferSize fails this equality check, just as a short
			// read does.
			if (totalBytesRead != expectedBufferSize) {
				String good = "Didn't read enough bytes during decompression. expected=" + expectedBufferSize + " actual=" + totalBytesRead;
				throw new IllegalStateException(good);
			}
			if (!inflater.finished()) {
				throw new IllegalStateException("Inflater did not finish");
			}
			return buffer;
		} finally {
			// Frees the inflater's native memory on success and on every exception.
			inflater.end();
		}
	}


	public static byte[] readExactly(InputStream in, int bytes) throws IOException {
		byte[] buffer = new byte[bytes];
		int totalBytesRead = 0;
		int off = 0;
		// Loops because read may return fewer bytes than requested, and a request for 0 bytes
		// returns an empty array. Hitting end of stream early sends the message to n7.g and
		// returns null.
		while (totalBytesRead < bytes) {
			int bytesRead = in.read(buffer, off, bytes - off);
			if (bytesRead < 0) {
				n7.g(j.a(bytes, "Not enough bytes to read: "));
				return null;
			}
			totalBytesRead += bytesRead;
			off += bytesRead;
		}
		return buffer;
	}

	// Writes a header holding the field id in the low 16 bits and the size in the high 16 bits.
	public static void writeShortPair(Parcel parcel, int lower, int upper) {
		// Shift binds tighter than OR, so lower 5 and upper 8 write 0x00080005.
		parcel.writeInt(lower | upper << 16);
	}

	public static int beginHeader(Parcel parcel, int fieldId) {
		// fieldId 3 writes 0xFFFF0003, with all upper 16 bits set.
		parcel.writeInt(fieldId | 0xffff_0000);
		parcel.writeInt(0); // reserve space for the header
		// finishHeader needs exactly this position, since the size slot is the int just before it.
		return parcel.dataPosition(); // pos past header
	}

	public static void writeLongBytes(OutputStream out, long value, int nBytes) throws IOException {
		byte[] bs = new byte[nBytes];
		for (int i=0; i < nBytes; i++) {
			// Writes the low byte first, so 0x1234 with nBytes 2 gives {0x34, 0x12}.
			bs[i] = (byte)((value >> i*8) & 0xff);
		}
		out.write(bs);
	}

	public static void writeShort(ByteArrayOutputStream baos, int value) throws IOException {
		writeLongBytes(baos, value, 2);
	}

	public static void writeBundle(Parcel parcel, int fieldId, Bundle bundle) {
		// A null value writes nothing, so the field is absent; the other writers here follow the
		// same rule.
		if (bundle == null) return;
		int pos = beginHeader(parcel, fieldId);
		parcel.writeBundle(bundle);
		finishHeader(parcel, pos);
	}

	public static void writeParcelable(Parcel parcel, int fieldId, Parcelable parcelable, int parcelableFlags) {
		if (parcelable == null) return;
		int pos = beginHeader(parcel, fieldId);
		parcelable.writeToParcel(parcel, parcelableFlags);
		finishHeader(parcel, pos);
	}

	public static void writeString(Parcel parcel, int fieldId, String value) {
		if (value == null) return;
		int pos = beginHeader(parcel, fieldId);
		parcel.writeString(value);
		finishHeader(parcel, pos);
	}

	public static void writeParcelableArray(Parcel parcel, int fieldId, Parcelable[] array, int parcelableFlags) {
		if (array == null) return;
		int pos = beginHeader(parcel, fieldId);
		final int N = array.length;
		// The count comes first. Each element then gets either 0 for null or a length slot
		// followed by its payload.
		parcel.writeInt(N);
		int i=0;
		while (i<N) {
			Parcelable val = array[i];
			if (val == null) {
				parcel.writeInt(0);
			} else {
				int oldPos = parcel.dataPosition();
				parcel.writeInt(1); // placeholder, replaced with actual len
				int valPos = parcel.dataPosition();
				val.writeToParcel(parcel, parcelableFlags);
				int newPos = parcel.dataPosition();
				// The length is known only after writing, so the position jumps back to patch the
				// slot and then returns to the end. With valPos 200 and newPos 236, the slot
				// stores 36.
				parcel.setDataPosition(oldPos);
				parcel.writeInt(newPos - valPos); // replace the placeholder
				parcel.setDataPosition(newPos); // set back to the end position
			}
			i++;
		}
		finishHeader(parcel, pos);
	}

	public static void writeParcelableList(Parcel parcel, int fieldId, List<? extends Parcelable> list) {
		if (list == null) return;
		int pos = beginHeader(parcel, fieldId);
		final int N = list.size();
		parcel.writeInt(N);
		int i=0;
		while (i<N) {
			Parcelable val = list.get(i);
			if (val == null) {
				parcel.writeInt(0);
			} else {
				int oldPos = parcel.dataPosition();
				parcel.writeInt(1); // placeholder, replaced with actual len
				int valPos = parcel.dataPosition();
				// Unlike the array variant, this always passes flags 0.
				val.writeToParcel(parcel, 0);
				int newPos = parcel.dataPosition();
				parcel.setDataPosition(oldPos);
				parcel.writeInt(newPos - valPos); // replace the placeholder
				parcel.setDataPosition(newPos); // set back to the end position
			}
			i++;
		}
		finishHeader(parcel, pos);
	}

	public static void finishHeader(Parcel parcel, int pos) {
		// With header ints at 100 and 104, pos is 108. If the payload ends at 140, 32 is written
		// at 104 and the position is restored to 140.
		int end = parcel.dataPosition();
		int diff = end - pos;
		parcel.setDataPosition(pos - 4); // size slot sits 4 bytes before pos
		parcel.writeInt(diff);
		parcel.setDataPosition(end);
	}

}
