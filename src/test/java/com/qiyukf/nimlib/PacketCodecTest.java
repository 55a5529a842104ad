/*
 * Checks the binary packet format of the messaging protocol classes by writing values with
 * PacketBuilder and reading them back with PacketReader. The first test round-trips primitives,
 * strings including null and non-ASCII text, field maps and a long list, then decodes two request
 * types in the order they encode. The second encodes a message-key request, reshapes its keys into
 * the list a server answers with and parses that through PayloadListReply, then parses a
 * ComplexReply body. The third measures a 300-item list to pin its count to a variable-length int.
 */
package com.qiyukf.nimlib;

import com.qiyukf.nimlib.packet.session.MessageKeysPacket;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.protocol.request.event.FieldsRefPacket;
import com.qiyukf.nimlib.protocol.request.user.StringListRequest;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.MessageKey;
import com.qiyukf.nimlib.sync.reply.ComplexReply;
import com.qiyukf.nimlib.sync.reply.ItemListReply;
import com.qiyukf.nimlib.sync.reply.PayloadListReply;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PacketCodecTest {

    @Test
    public void whatTheBuilderWritesTheReaderReadsBack() {
        PacketFields fields = new PacketFields();
        fields.put(1, "七鱼");
        fields.put(7, 1700000000123L);
        // Values go in a fixed order: an int, a long, a string, a null string, two booleans and a
        // field map; the reader must take them back in that same order.
        PacketBuilder builder = new PacketBuilder().putInt(-7).putLong(Long.MAX_VALUE).putString("héllo 你好")
                .putString(null).putBoolean(true).putBoolean(false).putFields(fields);
        // A long list is written as an int count followed by each long, so 3 and -4 come back
        // after a count of 2.
        PacketListUtil.write(builder, Arrays.asList(3L, -4L));

        PacketReader reader = new PacketReader(builder.toByteArray());
        assertEquals(-7, reader.readInt());
        assertEquals(Long.MAX_VALUE, reader.readLong());
        assertEquals("héllo 你好", reader.readString());
        // A null string is written so that it reads back as null, not as an empty string.
        assertNull(reader.readString());
        assertTrue(reader.readBoolean());
        assertFalse(reader.readBoolean());
        PacketFields read = PacketListUtil.read(reader);
        assertEquals("七鱼", read.getString(1));
        assertEquals(1700000000123L, read.getLong(7));
        assertEquals(2, reader.readInt());
        assertEquals(3L, reader.readLong());
        assertEquals(-4L, reader.readLong());
        // Nothing is left over, so the builder wrote no bytes beyond the values read.
        assertEquals(0, reader.available());

        // A StringListRequest encodes its name first and then its string list.
        reader = new PacketReader(new StringListRequest("tags", Arrays.asList("a", "b")).encode().toByteArray());
        assertEquals("tags", reader.readString());
        assertEquals(Arrays.asList("a", "b"), PacketListUtil.readStringList(reader));

        // With null as its first argument, FieldsRefPacket's bytes begin with the field map.
        reader = new PacketReader(new FieldsRefPacket(null, fields).build().toByteArray());
        assertEquals("七鱼", PacketListUtil.read(reader).getString(1));
    }

    @Test
    public void repliesParseTheirBody() throws Exception {
        MessageKey key = new MessageKey(SessionTypeEnum.Team, "alice", "team-7", 1700000000000L, 9001L, "uuid-1");
        MessageKeysPacket request = new MessageKeysPacket(Collections.singletonList(key), true);
        // The Reply annotation ties PayloadListReply to the request's service ID, and its first
        // cmd entry to the request's command ID written as a decimal string.
        Reply reply = PayloadListReply.class.getAnnotation(Reply.class);
        assertEquals(request.getServiceId(), reply.service());
        assertEquals(String.valueOf(request.getCommandId()), reply.cmd()[0]);

        // the server reads the request's keys (an int count) and answers them as a list (a varint count)
        PacketReader sent = new PacketReader(request.encode().toByteArray());
        // Skipping the count of the single key leaves that key's field map as the next thing to
        // read.
        sent.readInt();
        PacketBuilder answer = new PacketBuilder();
        PacketListUtil.putList(answer, Collections.singletonList(PacketListUtil.read(sent)));
        PayloadListReply payloads = new PayloadListReply();
        payloads.parse(new PacketReader(answer.toByteArray()));
        // A MessageKey rebuilt from the first payload must carry every value the request sent.
        MessageKey parsed = new MessageKey(payloads.getPayloads().get(0));
        assertEquals(SessionTypeEnum.Team, parsed.getSessionType());
        assertEquals("alice", parsed.getFromAccount());
        assertEquals("team-7", parsed.getToAccount());
        assertEquals(1700000000000L, parsed.getTime());
        assertEquals(9001L, parsed.getServerId());
        assertEquals("uuid-1", parsed.getUuid());

        PacketFields header = new PacketFields();
        header.put(3, "sync");
        PacketFields flags = new PacketFields();
        flags.put(1, 5);
        flags.put(2, 1700000000999L);
        // A ComplexReply body is a header field map, a flags field map, then a list of items; the
        // flags map's key 1 is read as getFlags and key 2 as getTimestamp.
        PacketBuilder body = new PacketBuilder().putFields(header).putFields(flags);
        PacketListUtil.putList(body, Arrays.asList(header, flags));
        ComplexReply complex = new ComplexReply();
        complex.parse(new PacketReader(body.toByteArray()));
        assertEquals("sync", complex.getHeader().getString(3));
        assertEquals(5, complex.getFlags());
        assertEquals(1700000000999L, complex.getTimestamp());
        // The item list here repeats header and flags, so item 1's key 1 is 5.
        assertEquals(2, complex.getItems().size());
        assertEquals(5, complex.getItems().get(1).getInteger(1));
    }

    @Test
    public void aSyncReplysListCountIsAVariableLengthInt() throws Exception {
        PacketBuilder body = new PacketBuilder();
        // A varint holds 7 bits per byte, so 300 needs two bytes where a count of 127 or less
        // would need one.
        PacketListUtil.putList(body, Collections.nCopies(300, new PacketFields()));
        byte[] bytes = body.toByteArray();
        assertEquals(2 + 300 * 4, bytes.length); // 300 takes two bytes; each empty PacketFields its int count
        ItemListReply items = new ItemListReply();
        // ItemListReply reads the varint count back and parses all 300 items.
        items.parse(new PacketReader(bytes));
        assertEquals(300, items.getItems().size());
    }
}
