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
        Integer num = null;
        AdExtra adExtra = null, adExtra2 = null;
        AdMeta adMeta = null;
        ByteString byteString = ByteString.EMPTY;
        List newList = ObjectUtil.newList();
        List newList2 = ObjectUtil.newList();
        long beginMessage = messageReader.beginMessage();
        ByteBuffer byteBuffer = null;
        MessageWriter messageWriter = null;
        while (true) {
            int nextTag = messageReader.nextTag();
            if (nextTag == -1) {
                break;
            }
            switch (nextTag) {
                case 1:
                    num = messageReader.readVarint32();
                    break;
                case 2:
                    newList.add(AdMeta.ADAPTER.decode(messageReader));
                    break;
                case 3:
                    adMeta = AdMeta.ADAPTER.decode(messageReader);
                    break;
                case 4:
                    newList2.add(AdSpec.ADAPTER.decode(messageReader));
                    break;
                case 5:
                    adExtra = AdExtra.ADAPTER.decode(messageReader);
                    break;
                case 6:
                    adExtra2 = AdExtra.ADAPTER.decode(messageReader);
                    break;
                default:
                    WireType peekFieldEncoding = messageReader.peekFieldEncoding;
                    Object decode = peekFieldEncoding.rawAdapter().decode(messageReader);
                    if (byteBuffer == null) {
                        byteBuffer = new ByteBuffer();
                        messageWriter = new MessageWriter(byteBuffer);
                        try {
                            messageWriter.writeByteString(byteString);
                            byteString = ByteString.EMPTY;
                        } catch (IOException e) {
                            throw new AssertionError();
                        }
                    }
                    try {
                        peekFieldEncoding.rawAdapter().encodeWithTag(messageWriter, nextTag, decode);
                        break;
                    } catch (IOException e2) {
                        throw new AssertionError();
                    }
            }
        }
        messageReader.endMessage(beginMessage);
        Object adapter = AdResponse.ADAPTER;
        if (byteBuffer != null) {
            try {
                byteString = new ByteString(byteBuffer.readByteArray(byteBuffer.size));
            } catch (EOFException e3) {
                throw new AssertionError(e3);
            }
        }
        return new AdResponse(num, newList, adMeta, newList2, adExtra, adExtra2, byteString);
    }

    @Override // cj.mobile.ads.MessageAdapter
    public void encode(MessageWriter messageWriter, Object obj) throws IOException {
        AdResponse adResponse = (AdResponse) obj;
        MessageAdapter.INT32.encodeWithTag(messageWriter, 1, adResponse.templateType);
        MessageAdapter<AdMeta> protoAdapter = AdMeta.ADAPTER;
        protoAdapter.asRepeated().encodeWithTag(messageWriter, 2, adResponse.items);
        protoAdapter.encodeWithTag(messageWriter, 3, adResponse.mainTemplate);
        AdSpec.ADAPTER.asRepeated().encodeWithTag(messageWriter, 4, adResponse.textItems);
        MessageAdapter<AdExtra> protoAdapter2 = AdExtra.ADAPTER;
        protoAdapter2.encodeWithTag(messageWriter, 5, adResponse.title);
        protoAdapter2.encodeWithTag(messageWriter, 6, adResponse.desc);
        messageWriter.writeByteString(adResponse.unknownFields());
    }

    @Override // cj.mobile.ads.MessageAdapter
    public int encodedSize(Object obj) {
        AdResponse adResponse = (AdResponse) obj;
        int encodedSizeWithTag = MessageAdapter.INT32.encodedSizeWithTag(1, adResponse.templateType);
        MessageAdapter<AdMeta> protoAdapter = AdMeta.ADAPTER;
        int size = encodedSizeWithTag + protoAdapter.asRepeated().encodedSizeWithTag(2, adResponse.items) + protoAdapter.encodedSizeWithTag(3, adResponse.mainTemplate) + AdSpec.ADAPTER.asRepeated().encodedSizeWithTag(4, adResponse.textItems);
        MessageAdapter<AdExtra> protoAdapter2 = AdExtra.ADAPTER;
        return size + protoAdapter2.encodedSizeWithTag(5, adResponse.title) + protoAdapter2.encodedSizeWithTag(6, adResponse.desc) + adResponse.unknownFields().size();
    }
}
