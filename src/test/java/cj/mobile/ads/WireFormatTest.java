/*
 * Checks the varint, fixed-width and length-delimited wire codec of the ad messages under
 * Robolectric: each message adapter must decode bytes written as hex, encode them back byte for
 * byte, keep fields it does not declare as unknown bytes, and reject malformed input. hex turns
 * test literals into bytes. roundTrip runs an adapter through decode, encode and decode again.
 * readField places a MessageReader on a single field so one scalar adapter can be read alone.
 * Other tests cover equals, hashCode and toString of the messages, their Parcel form, and how
 * AdResponseData copies a decoded AdResponse.
 */
package cj.mobile.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WireFormatTest {
    /** One unknown field of each encoding: varint 300, fixed32, fixed64, bytes ff00. */
    private static final String UNKNOWN = "48ac02" + "5501000000" + "590100000000000000" + "6202ff00";

    /**
     * Reads two hex digits per byte, so a string of length 2n gives n bytes and an odd final digit
     * is dropped by the integer division; parseInt yields 0 to 255 and the cast wraps values over
     * 127, e.g. "ff" is 255 and becomes (byte) -1.
     */
    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Decodes the bytes, checks they encode back unchanged and that the copy is equal. */
    private static <T> T roundTrip(MessageAdapter<T> adapter, String bytes) throws IOException {
        T message = adapter.decode(hex(bytes));
        // Comparing against the input bytes rather than against a decoded value pins the exact
        // layout, including field order and where the unknown bytes sit.
        assertArrayEquals(hex(bytes), adapter.encode(message));
        assertEquals(message, adapter.decode(adapter.encode(message)));
        return message;
    }

    private static Object readField(MessageAdapter<?> adapter, String bytes) throws IOException {
        // The reader is opened on the message and its first tag is consumed before the adapter
        // runs, so the adapter sees only the value that follows that tag.
        ByteBuffer buffer = new ByteBuffer();
        buffer.write(hex(bytes));
        MessageReader reader = new MessageReader(buffer);
        reader.beginMessage();
        reader.nextTag();
        return adapter.decode(reader);
    }

    /**
     * One AdResponse with every field the tests read set once, followed by UNKNOWN; both the
     * layout test and the AdResponseData test decode it.
     */
    private static final String AD_RESPONSE = "0802" + "1203" + "0a0161" + "1a02" + "1005" + "2203" + "0a0174"
            + "2a03" + "0a0154" + "3203" + "0a0144" + UNKNOWN;

    @Test
    public void adResponseLayoutAndUnknownFields() throws IOException {
        AdResponse response = roundTrip(AdResponse.ADAPTER, AD_RESPONSE);
        assertEquals(Integer.valueOf(2), response.templateType);
        assertEquals("a", response.items.get(0).name);
        assertEquals(Integer.valueOf(5), response.mainTemplate.values);
        assertEquals("t", response.textItems.get(0).name);
        assertEquals("T", response.title.value);
        assertEquals("D", response.desc.value);
        // The unknown bytes come back in their original encoding and order, which is what lets the
        // round trip reproduce AD_RESPONSE exactly.
        assertArrayEquals(hex(UNKNOWN), response.unknownFields().data);
    }

    @Test
    public void firstCommitMessageAdaptersPinTheirLayout() throws IOException {
        // AdMeta: name, values, extra = -1 (ten bytes), then an unknown varint.
        AdMeta meta = roundTrip(AdMeta.ADAPTER, "0a0161" + "1005" + "18ffffffffffffffffff01" + "2007");
        // unknownFields().size() is 2 for the single trailing two-byte field here, and 3 for the
        // three-byte field in the pair below, so it counts bytes, not fields.
        assertEquals(Arrays.asList("a", 5, -1, 2), Arrays.asList(meta.name, meta.values, meta.extra,
                meta.unknownFields().size()));
        IntPairMessage pair = roundTrip(IntPairMessage.ADAPTER, "0801" + "1002" + "1a0178");
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(pair.first, pair.second, pair.unknownFields().size()));
        // Four string fields in declaration order, then all four unknown encodings, which the
        // round trip must keep intact.
        ResultMessage result = roundTrip(ResultMessage.ADAPTER, "0a0161" + "120162" + "1a0163" + "220164" + UNKNOWN);
        assertEquals(Arrays.asList("a", "b", "c", "d"), Arrays.asList(result.desc, result.progress,
                result.statusWord, result.url));
    }

    @Test
    public void scalarAdaptersReadTheirEncoding() throws IOException {
        // The raw VARINT adapter yields a Long and FIXED32 an Integer, so the expected values
        // carry those exact types; 300 as an int would not equal a Long 300.
        assertEquals(300L, readField(WireType.VARINT.rawAdapter(), "08ac02"));
        // The fixed encodings are little-endian: the first byte after the tag is the lowest, which
        // turns the bytes 01 02 03 04 into 0x04030201.
        assertEquals(0x04030201, readField(WireType.FIXED32.rawAdapter(), "0d01020304"));
        assertEquals(0x0807060504030201L, readField(WireType.FIXED64.rawAdapter(), "090102030405060708"));
        // LENGTH_DELIMITED returns only the payload as a ByteString, without its length prefix.
        assertEquals(new ByteString(hex("ff00")), readField(WireType.LENGTH_DELIMITED.rawAdapter(), "0a02ff00"));
    }

    @Test
    public void malformedInputIsRejected() {
        // A length past the end, a known field with the wrong encoding, a tag of field 0.
        assertThrows(IOException.class, () -> IntPairMessage.ADAPTER.decode(hex("1a05ff")));
        assertThrows(IOException.class, () -> IntPairMessage.ADAPTER.decode(hex("0a0101")));
        assertThrows(IOException.class, () -> IntPairMessage.ADAPTER.decode(hex("0001")));
    }

    /**
     * Builds a fully populated ResponseAds, nested messages included, that differs only in
     * unknownFields, so the tests can show whether unknown bytes take part in equals and hashCode.
     */
    private static ResponseAds responseAds(ByteString unknownFields) {
        CreativeMarkup markup = new CreativeMarkup("title", "desc",
                Collections.singletonList(new AdImage("http://i/1.png", 640, 320, ByteString.EMPTY)),
                "Open", 2, null, ByteString.EMPTY);
        ResponseCreative creative = new ResponseCreative("c1", markup, "http://land", "app://deep", 1,
                ByteString.EMPTY);
        AdApp app = new AdApp("Game", "com.game", "1.0", "Dev", "http://i/icon", "http://p", "http://perm",
                ByteString.EMPTY);
        AdEvents events = new AdEvents(Arrays.asList("http://show"), Arrays.asList("http://click", "http://c2"),
                ByteString.EMPTY);
        return new ResponseAds("r1", "ad1", 150, 1, 2, events, creative, app, new WxInfo("wx", "/p", ByteString.EMPTY),
                "ext", 3, new AdInteraction(1, ByteString.EMPTY), 0, 4, 5, unknownFields);
    }

    @Test
    public void messagesCompareUnknownFieldsAndPrintSetFields() {
        // Serves only as unknown data that differs from ByteString.EMPTY.
        ByteString extra = new ByteString(hex("2007"));
        Impression imp = new Impression(null, 3, null, null, null, null, null, ByteString.EMPTY);
        assertEquals(imp, new Impression(null, 3, null, null, null, null, null, ByteString.EMPTY));
        assertEquals(imp.hashCode(), new Impression(null, 3, null, null, null, null, null, ByteString.EMPTY).hashCode());
        assertNotEquals(imp, new Impression(null, 3, null, null, null, null, null, extra));
        // toString lists only the fields that are set, so an Impression with just its second
        // argument prints a single entry and an all-null ResponseAds prints empty braces.
        assertEquals("Imp{slot=3}", imp.toString());
        assertEquals(responseAds(ByteString.EMPTY), responseAds(ByteString.EMPTY));
        assertEquals(responseAds(ByteString.EMPTY).hashCode(), responseAds(ByteString.EMPTY).hashCode());
        assertNotEquals(responseAds(ByteString.EMPTY), responseAds(extra));
        assertEquals("ResponseAds{}", new ResponseAds(null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, ByteString.EMPTY).toString());
        ResponseCreative creative = new ResponseCreative("c", null, null, null, null, ByteString.EMPTY);
        assertEquals(creative.hashCode(), new ResponseCreative("c", null, null, null, null, ByteString.EMPTY).hashCode());
        assertNotEquals(creative, new ResponseCreative("c", null, null, null, null, extra));
        assertEquals("ResponseCreative{cid=c}", creative.toString());
    }

    @Test
    public void parcelCarriesTheWireForm() {
        // Unknown bytes are set so the Parcel has to carry data outside the declared fields as
        // well.
        ResponseAds ads = responseAds(new ByteString(hex("f80107")));
        Parcel parcel = Parcel.obtain();
        ads.writeToParcel(parcel, 0);
        // Rewinds the Parcel; without this, createFromParcel would start reading at the end of
        // what was just written.
        parcel.setDataPosition(0);
        ResponseAds copy = ResponseAds.CREATOR.createFromParcel(parcel);
        assertEquals(ads, copy);
        assertEquals("http://i/1.png", copy.creative.adm.images.get(0).url);
        assertEquals(Integer.valueOf(150), copy.bidPrice);
        parcel.recycle();
    }

    @Test
    public void adResponseDataTakesTheDecodedFields() throws IOException {
        // The assertions show the mapping: wrapper fields become plain values (title.value becomes
        // title, the Integer templateType becomes an int), and a null response gives null lists
        // and messages but empty strings and zero.
        AdResponseData data = new AdResponseData(AdResponse.ADAPTER.decode(hex(AD_RESPONSE)));
        assertEquals(2, data.templateType);
        assertEquals("a", data.items.get(0).name);
        assertEquals("t", data.textItems.get(0).name);
        assertEquals("T", data.title);
        assertEquals("D", data.desc);
        assertEquals(5, data.mainTemplate.values);
        AdResponseData empty = new AdResponseData(null);
        assertNull(empty.items);
        assertNull(empty.mainTemplate);
        assertEquals(Arrays.asList("", "", 0), Arrays.asList(empty.title, empty.desc, empty.templateType));
    }
}
