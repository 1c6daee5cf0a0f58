/*
 * Converts an AdResponse to and from protocol-buffer style wire data, one field per tag from 1 to
 * 6. decode reads tags until the reader reports -1, keeping the last value for single fields and
 * appending for the repeated tags 2 and 4, and re-encodes any unrecognised field so it survives a
 * round trip. encode and encodedSize walk the same tags in the same order and then add the
 * preserved unknown bytes, so the two must be changed together.
 */
package cj.mobile.ads;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;

public final class AdResponseAdapter extends MessageAdapter {
    public AdResponseAdapter() {
        super(WireType.LENGTH_DELIMITED, AdResponse.class);
    }

    @Override // cj.mobile.ads.MessageAdapter
    public Object decode(MessageReader messageReader) throws IOException {
        // Single fields start null, so an absent tag gives null in the AdResponse, while the two
        // lists only ever grow by add.
        Integer templateType = null;
        AdExtra title = null, desc = null;
        AdMeta mainTemplate = null;
        ByteString unknownFields = ByteString.EMPTY;
        List<AdMeta> items = ObjectUtil.newList();
        List<AdSpec> textItems = ObjectUtil.newList();
        // The token from beginMessage is handed back to endMessage once the loop has consumed
        // every tag of this message.
        long token = messageReader.beginMessage();
        ByteBuffer byteBuffer = null;
        MessageWriter messageWriter = null;
        while (true) {
            int tag = messageReader.nextTag();
            // -1 marks the end of this message's fields rather than a field number.
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    // A repeated single-valued tag overwrites the earlier value, so the last
                    // occurrence wins; tags 3, 5 and 6 behave the same way.
                    templateType = messageReader.readVarint32();
                    break;
                case 2:
                    items.add(AdMeta.ADAPTER.decode(messageReader));
                    break;
                case 3:
                    mainTemplate = AdMeta.ADAPTER.decode(messageReader);
                    break;
                case 4:
                    textItems.add(AdSpec.ADAPTER.decode(messageReader));
                    break;
                case 5:
                    title = AdExtra.ADAPTER.decode(messageReader);
                    break;
                case 6:
                    desc = AdExtra.ADAPTER.decode(messageReader);
                    break;
                default:
                    // For an unknown tag the reader's current field encoding picks a raw adapter,
                    // which reads the value so the stream stays aligned for the next tag.
                    WireType wireType = messageReader.peekFieldEncoding;
                    Object value = wireType.rawAdapter().decode(messageReader);
                    // The buffer and writer are made on the first unknown field only;
                    // unknownFields is written into the buffer and reset to EMPTY, so from then on
                    // the buffer alone holds those bytes.
                    if (byteBuffer == null) {
                        byteBuffer = new ByteBuffer();
                        messageWriter = new MessageWriter(byteBuffer);
                        try {
                            messageWriter.writeByteString(unknownFields);
                            unknownFields = ByteString.EMPTY;
                        } catch (IOException e) {
                            throw new AssertionError();
                        }
                    }
                    try {
                        // The value is written back under its original tag, so an unknown tag 9
                        // varint is kept as tag 9 with the same encoding.
                        wireType.rawAdapter().encodeWithTag(messageWriter, tag, value);
                        break;
                    } catch (IOException e) {
                        throw new AssertionError();
                    }
            }
        }
        messageReader.endMessage(token);
        if (byteBuffer != null) {
            try {
                // All buffered bytes become the unknownFields passed to the new AdResponse; with
                // no unknown tags it stays EMPTY.
                unknownFields = new ByteString(byteBuffer.readByteArray(byteBuffer.size));
            } catch (EOFException e) {
                throw new AssertionError(e);
            }
        }
        return new AdResponse(templateType, items, mainTemplate, textItems, title, desc, unknownFields);
    }

    @Override // cj.mobile.ads.MessageAdapter
    public void encode(MessageWriter messageWriter, Object obj) throws IOException {
        AdResponse adResponse = (AdResponse) obj;
        MessageAdapter.INT32.encodeWithTag(messageWriter, 1, adResponse.templateType);
        AdMeta.ADAPTER.asRepeated().encodeWithTag(messageWriter, 2, adResponse.items);
        AdMeta.ADAPTER.encodeWithTag(messageWriter, 3, adResponse.mainTemplate);
        AdSpec.ADAPTER.asRepeated().encodeWithTag(messageWriter, 4, adResponse.textItems);
        AdExtra.ADAPTER.encodeWithTag(messageWriter, 5, adResponse.title);
        AdExtra.ADAPTER.encodeWithTag(messageWriter, 6, adResponse.desc);
        // Unknown bytes are written after all known tags, so re-encoding a decoded message places
        // them last whatever their position in the input.
        messageWriter.writeByteString(adResponse.unknownFields());
    }

    @Override // cj.mobile.ads.MessageAdapter
    public int encodedSize(Object obj) {
        AdResponse adResponse = (AdResponse) obj;
        // Must add up exactly what encode writes: each known tag's size including its key, plus
        // the raw length of the unknown bytes, which carry no extra key.
        int size = MessageAdapter.INT32.encodedSizeWithTag(1, adResponse.templateType) + AdMeta.ADAPTER.asRepeated().encodedSizeWithTag(2, adResponse.items) + AdMeta.ADAPTER.encodedSizeWithTag(3, adResponse.mainTemplate) + AdSpec.ADAPTER.asRepeated().encodedSizeWithTag(4, adResponse.textItems);
        return size + AdExtra.ADAPTER.encodedSizeWithTag(5, adResponse.title) + AdExtra.ADAPTER.encodedSizeWithTag(6, adResponse.desc) + adResponse.unknownFields().size();
    }
}
