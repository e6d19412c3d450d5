/*
 * Defines a set of protocol buffer messages on the micro runtime. Each one is a mutable class that
 * keeps a has-flag beside every singular field, a list for every repeated field, and a memoized
 * byte size. To encode, getSerializedSize() computes the size and writeTo() writes the bytes; both
 * walk the fields in the same order, with the same field numbers and the same encoding calls.
 * readFrom() reverses this: it loops, dispatching on each raw tag value (field number times eight,
 * plus the wire type), until readTag() returns 0. The messages nest: Event holds a Body and a
 * whole Container, Container holds several single-Record wrappers, a Header and a list of Items,
 * and Record in turn holds lists of Chunk and Session2.
 */
package com.bralefen.comm.proto;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves only as a namespace. It declares no fields or methods of its own, and every message is a
 * static nested class, so any one of them can be built, written or parsed without an outer
 * instance.
 */
public final class MessageProtos {

    /**
     * Carries a key as raw bytes (field 1), a nested Record (field 2), an int32 count (field 3)
     * and a tag as raw bytes (field 4). Every field is optional and tracked by its has-flag, so an
     * unset field is left out of the output entirely rather than written with its default value.
     * Body holds one Packet at its field 4.
     */
    public static final class Packet extends MessageMicro {
        /**
         * The has-flags, not the field values, decide what is written. Setting count to 0 still
         * writes field 3 (two bytes), while never calling setCount writes nothing for it. No
         * method here ever sets a flag back to false.
         */
        private boolean hasKey;
        private boolean hasValue;
        private boolean hasCount;
        private boolean hasTag;
        private ByteStringMicro key = ByteStringMicro.EMPTY;
        /**
         * Stays null until setValue() or readFrom() stores a Record, so check hasValue() before
         * dereferencing getValue().
         */
        private Record value = null;
        private int count = 0;
        private ByteStringMicro tag = ByteStringMicro.EMPTY;
        /**
         * Holds -1 until getSerializedSize() first runs. The setters never reset it, so
         * getCachedSize() keeps returning the first size computed.
         */
        private int memoizedSize = -1;

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            // Any caller of the MessageMicro mergeFrom(CodedInputStreamMicro) reaches readFrom
            // through this override. Parsing into an existing Packet therefore only overwrites the
            // fields that appear in the input and leaves the others, and their flags, as they
            // were.
            return readFrom(input);
        }

        public ByteStringMicro getKey() {
            return key;
        }

        public boolean hasKey() {
            return hasKey;
        }

        /**
         * Raising the flag along with the value is what makes writeTo() and getSerializedSize()
         * include field 1. There is no clear method, so once a key is set the field is always
         * written from then on.
         */
        public Packet setKey(ByteStringMicro value) {
            hasKey = true;
            key = value;
            return this;
        }

        public boolean hasValue() {
            return hasValue;
        }

        public Record getValue() {
            return value;
        }

        /**
         * The null check runs before anything is assigned, so a rejected call leaves both hasValue
         * and the previous Record unchanged. The Record is stored by reference, so edits made to
         * it afterwards show up in this Packet's output.
         */
        public Packet setValue(Record value) {
            if (value == null)
                throw new NullPointerException();
            hasValue = true;
            this.value = value;
            return this;
        }

        public int getCount() {
            return count;
        }

        public boolean hasCount() {
            return hasCount;
        }

        public Packet setCount(int value) {
            hasCount = true;
            count = value;
            return this;
        }

        public ByteStringMicro getTag() {
            return tag;
        }

        public boolean hasTag() {
            return hasTag;
        }

        public Packet setTag(ByteStringMicro value) {
            hasTag = true;
            tag = value;
            return this;
        }

        /**
         * The field numbers and write methods here must match getSerializedSize() and the tags in
         * readFrom.
         * Otherwise the size no longer matches the bytes written, or the written data cannot be
         * read back.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException {
            if (hasKey()) {
                // Field 1 with wire type 2 goes out as the tag byte 10, then a varint length, then
                // the raw bytes. readFrom matches on that same value 10.
                output.writeBytes(1, getKey());
            }
            if (hasValue()) {
                // The Record is written length-delimited under field 2 and comes back through the
                // tag 18 case in readFrom.
                output.writeMessage(2, getValue());
            }
            if (hasCount()) {
                // A negative count is still written as an int32 varint, which sign-extends to ten
                // bytes. computeInt32Size in getSerializedSize counts the same width, so the size
                // and the bytes agree.
                output.writeInt32(3, getCount());
            }
            if (hasTag()) {
                output.writeBytes(4, getTag());
            }
        }

        /**
         * Returns the cached size and computes it only on the first call. Call getSerializedSize()
         * after changing fields to get a fresh value.
         */
        @Override
        public int getCachedSize() {
            // A negative memoizedSize means no size has been computed yet. Once any call stores a
            // value of zero or more, this branch is skipped.
            if (memoizedSize < 0)
                getSerializedSize();
            return memoizedSize;
        }

        @Override
        public int getSerializedSize() {
            // The size starts at zero, so a Packet with no field set has size 0 and writeTo writes
            // no bytes at all.
            int size = 0;
            if (hasKey()) {
                // For a 3-byte key this adds 1 tag byte + 1 length byte + 3 data bytes = 5.
                size += CodedOutputStreamMicro.computeBytesSize(1, getKey());
            }
            if (hasValue()) {
                size += CodedOutputStreamMicro.computeMessageSize(2, getValue());
            }
            if (hasCount()) {
                // A count of 5 adds 2 bytes (tag plus one varint byte). A count of -1 adds 11 (tag
                // plus ten varint bytes).
                size += CodedOutputStreamMicro.computeInt32Size(3, getCount());
            }
            if (hasTag()) {
                size += CodedOutputStreamMicro.computeBytesSize(4, getTag());
            }
            // The result is stored on every call, so calling this method is how memoizedSize gets
            // refreshed after fields change.
            memoizedSize = size;
            return size;
        }

        /**
         * Fills fields through the same setters a caller would use, so each has-flag is raised as
         * its field arrives. The method returns this same instance.
         */
        public Packet readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                // readTag() returns 0 once the input is exhausted, and the case 0 branch turns
                // that into a normal return.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Any tag not listed is handed to parseUnknownField(input, tag). When that call
                    // returns false, reading stops and the message is returned with whatever was
                    // filled so far.
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 is field 1 shifted left three bits with wire type 2 (1*8+2). A second
                    // occurrence of field 1 simply replaces the first key.
                    case 10: {
                        setKey(input.readBytes());
                        break;
                    }
                    // 18 is field 2 with wire type 2 (2*8+2). A fresh Record is filled and then
                    // set, so a repeated field 2 replaces the earlier Record instead of merging
                    // into it.
                    case 18: {
                        Record subMessage = new Record();
                        input.readMessage(subMessage);
                        setValue(subMessage);
                        break;
                    }
                    // 24 is field 3 with wire type 0 (3*8+0), read as a plain int32 varint.
                    case 24: {
                        setCount(input.readInt32());
                        break;
                    }
                    // 34 is field 4 with wire type 2 (4*8+2). It is read back as raw bytes, in the
                    // same way as the key.
                    case 34: {
                        setTag(input.readBytes());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Wraps a single optional Record at field 1 and has no other fields. Container carries it at
     * its field 5.
     */
    public static final class Wrapper extends MessageMicro {
        private boolean hasValue;
        /**
         * Stays null until a Record is set or read, so getValue() returns null while hasValue() is
         * false.
         */
        private Record value = null;
        private int memoizedSize = -1;

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return readFrom(input);
        }

        public boolean hasValue() {
            return hasValue;
        }

        public Record getValue() {
            return value;
        }

        /**
         * Uses the same null check as the other message setters: the NullPointerException is
         * thrown before the flag changes.
         */
        public Wrapper setValue(Record value) {
            if (value == null)
                throw new NullPointerException();
            hasValue = true;
            this.value = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException {
            // With no Record set, a Wrapper writes zero bytes. Nested in a Container, such an
            // empty Wrapper still costs the Container its tag byte plus a length byte of 0, 2
            // bytes in all.
            if (hasValue()) {
                output.writeMessage(1, getValue());
            }
        }

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0)
                getSerializedSize();
            return memoizedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasValue()) {
                // computeMessageSize adds the tag byte and the varint length prefix to the
                // Record's own size, so a 3-byte Record makes this 1 + 1 + 3 = 5.
                size += CodedOutputStreamMicro.computeMessageSize(1, getValue());
            }
            memoizedSize = size;
            return size;
        }

        /**
         * 10 is the only known tag: field 1, length-delimited. Every other tag goes through
         * parseUnknownField(input, tag).
         */
        public Wrapper readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Each occurrence of tag 10 builds a new Record, so when field 1 appears
                        // twice only the last one is kept.
                        Record subMessage = new Record();
                        input.readMessage(subMessage);
                        setValue(subMessage);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Pairs a UTF-8 name string (field 1) with raw data bytes (field 2). Session2 and Record both
     * keep lists of Chunks.
     */
    public static final class Chunk extends MessageMicro {
        private boolean hasName;
        private boolean hasData;
        /**
         * Unlike the byte-string fields, name is a Java String. It is encoded as UTF-8 on write
         * and decoded on read, so its encoded length can differ from its character count.
         */
        private String name = "";
        private ByteStringMicro data = ByteStringMicro.EMPTY;
        private int memoizedSize = -1;

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return readFrom(input);
        }

        public String getName() {
            return name;
        }

        public boolean hasName() {
            return hasName;
        }

        public Chunk setName(String value) {
            hasName = true;
            name = value;
            return this;
        }

        public ByteStringMicro getData() {
            return data;
        }

        public boolean hasData() {
            return hasData;
        }

        public Chunk setData(ByteStringMicro value) {
            hasData = true;
            data = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException {
            if (hasName()) {
                // The length prefix written here counts UTF-8 bytes, not Java chars.
                output.writeString(1, getName());
            }
            if (hasData()) {
                output.writeBytes(2, getData());
            }
        }

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0)
                getSerializedSize();
            return memoizedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasName()) {
                // A name of "ab" adds 1 tag byte + 1 length byte + 2 data bytes = 4. A
                // one-character name whose UTF-8 form is two bytes also adds 4.
                size += CodedOutputStreamMicro.computeStringSize(1, getName());
            }
            if (hasData()) {
                // Data of 0 bytes that was set explicitly still costs 2 bytes (tag and a zero
                // length), because only the flag is checked.
                size += CodedOutputStreamMicro.computeBytesSize(2, getData());
            }
            memoizedSize = size;
            return size;
        }

        /**
         * 10 reads the name as a string through readString(). 18 reads the data through
         * readBytes(), matching the two types of setter.
         */
        public Chunk readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A later occurrence of field 1 overwrites any earlier name.
                        setName(input.readString());
                        break;
                    }
                    case 18: {
                        // As with name, a second field 2 replaces the earlier data rather than
                        // appending to it.
                        setData(input.readBytes());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Describes a session with a byte uid (1), a title string (2), two repeated Chunk lists, items
     * (3) and extras (4), an int32 retry (5) and a byte token (6). The two lists share a type and
     * are told apart only by field number, so changing 3 or 4 in one of writeTo, getSerializedSize
     * or readFrom without the others would move Chunks between the lists or break the size.
     */
    public static final class Session2 extends MessageMicro {
        private boolean hasUid;
        private boolean hasTitle;
        private boolean hasRetry;
        private boolean hasToken;
        private ByteStringMicro uid = ByteStringMicro.EMPTY;
        private String title = "";
        /**
         * Both lists start as the shared immutable empty list. The add methods swap in an
         * ArrayList on the first add, so a Session2 that never gets a Chunk never allocates a
         * list.
         */
        private List<Chunk> items = Collections.emptyList();
        private List<Chunk> extras = Collections.emptyList();
        private int retry = 0;
        private ByteStringMicro token = ByteStringMicro.EMPTY;
        private int memoizedSize = -1;

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return readFrom(input);
        }

        public ByteStringMicro getUid() {
            return uid;
        }

        public boolean hasUid() {
            return hasUid;
        }

        public Session2 setUid(ByteStringMicro value) {
            hasUid = true;
            uid = value;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public boolean hasTitle() {
            return hasTitle;
        }

        public Session2 setTitle(String value) {
            hasTitle = true;
            title = value;
            return this;
        }

        /**
         * Returns the held list itself, not a copy. Before the first add that is the immutable
         * empty list; after it, changes made through the returned list change what writeTo writes.
         */
        public List<Chunk> getItemsList() {
            return items;
        }

        /**
         * Null is rejected first. The isEmpty() check then replaces the immutable empty list
         * before the add, since Collections.emptyList() throws UnsupportedOperationException when
         * added to.
         */
        public Session2 addItems(Chunk value) {
            if (value == null)
                throw new NullPointerException();
            if (items.isEmpty()) {
                items = new ArrayList<Chunk>();
            }
            items.add(value);
            return this;
        }

        public List<Chunk> getExtrasList() {
            return extras;
        }

        /**
         * Works the same way as addItems, but on the extras list, so the same Chunk instance could
         * be added to both lists and would then be written twice.
         */
        public Session2 addExtras(Chunk value) {
            if (value == null)
                throw new NullPointerException();
            if (extras.isEmpty()) {
                extras = new ArrayList<Chunk>();
            }
            extras.add(value);
            return this;
        }

        public int getRetry() {
            return retry;
        }

        public boolean hasRetry() {
            return hasRetry;
        }

        /**
         * The has-flag makes an explicit retry of 0 distinct from no retry at all. Only the flag
         * decides whether field 5 is written.
         */
        public Session2 setRetry(int value) {
            hasRetry = true;
            retry = value;
            return this;
        }

        public ByteStringMicro getToken() {
            return token;
        }

        public boolean hasToken() {
            return hasToken;
        }

        public Session2 setToken(ByteStringMicro value) {
            hasToken = true;
            token = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException {
            if (hasUid()) {
                output.writeBytes(1, getUid());
            }
            if (hasTitle()) {
                output.writeString(2, getTitle());
            }
            // Each Chunk is written as its own field-3 entry, in list order, with no packing.
            // readFrom appends them back in the same order.
            for (Chunk element : getItemsList()) {
                output.writeMessage(3, element);
            }
            // Extras are written after all the items, each under field 4.
            for (Chunk element : getExtrasList()) {
                output.writeMessage(4, element);
            }
            if (hasRetry()) {
                output.writeInt32(5, getRetry());
            }
            if (hasToken()) {
                output.writeBytes(6, getToken());
            }
        }

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0)
                getSerializedSize();
            return memoizedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasUid()) {
                size += CodedOutputStreamMicro.computeBytesSize(1, getUid());
            }
            if (hasTitle()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getTitle());
            }
            for (Chunk element : getItemsList()) {
                // Each element pays its own tag and length prefix: two empty Chunks cost 2 bytes
                // each, 4 in total.
                size += CodedOutputStreamMicro.computeMessageSize(3, element);
            }
            for (Chunk element : getExtrasList()) {
                size += CodedOutputStreamMicro.computeMessageSize(4, element);
            }
            if (hasRetry()) {
                // A retry of 3 adds 2 bytes. A negative retry adds 11, because int32 sign-extends
                // to a ten-byte varint.
                size += CodedOutputStreamMicro.computeInt32Size(5, getRetry());
            }
            if (hasToken()) {
                size += CodedOutputStreamMicro.computeBytesSize(6, getToken());
            }
            memoizedSize = size;
            return size;
        }

        /**
         * Parses fields in any order in which they arrive, not only the order writeTo uses. Lists
         * grow with each matching tag, and singular fields take the last value seen.
         */
        public Session2 readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        setUid(input.readBytes());
                        break;
                    }
                    case 18: {
                        setTitle(input.readString());
                        break;
                    }
                    // 26 is field 3 with wire type 2 (3*8+2). Each occurrence parses a new Chunk
                    // and appends it to items.
                    case 26: {
                        Chunk subMessage = new Chunk();
                        input.readMessage(subMessage);
                        addItems(subMessage);
                        break;
                    }
                    // 34 is field 4 (4*8+2). It appends to extras; this case and the one above
                    // differ only in which list they add to.
                    case 34: {
                        Chunk subMessage = new Chunk();
                        input.readMessage(subMessage);
                        addExtras(subMessage);
                        break;
                    }
                    // 40 is field 5 with wire type 0 (5*8).
                    case 40: {
                        setRetry(input.readInt32());
                        break;
                    }
                    // 50 is field 6 with wire type 2 (6*8+2), read as raw bytes.
                    case 50: {
                        setToken(input.readBytes());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Holds a byte key (1), a title string (3), three int64 values start, end and duration (4 to
     * 6), a label string (7), repeated Chunk items (8), repeated Session2 entries (9) and raw data
     * bytes (13). Field numbers 2 and 10 to 12 are never read or written here, so input carrying
     * them goes to parseUnknownField like any other unlisted tag. Seven messages here wrap a
     * Record: Packet, Wrapper, Envelope, Bundle2, Trailer, Entry and Ping.
     */
    public static final class Record extends MessageMicro {
        private boolean hasKey;
        private boolean hasTitle;
        private boolean hasStart;
        private boolean hasEnd;
        private boolean hasDuration;
        private boolean hasLabel;
        private boolean hasData;
        private ByteStringMicro key = ByteStringMicro.EMPTY;
        private String title = "";
        /**
         * The three longs are independent fields. No code here relates end to start or duration to
         * their difference, and each has its own has-flag.
         */
        private long start = 0L;
        private long end = 0L;
        private long duration = 0L;
        private String label = "";
        /**
         * Both lists start as the immutable empty list and are replaced by an ArrayList on the
         * first add.
         */
        private List<Chunk> items = Collections.emptyList();
        private List<Session2> entries = Collections.emptyList();
        private ByteStringMicro data = ByteStringMicro.EMPTY;
        private int memoizedSize = -1;

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return readFrom(input);
        }

        public ByteStringMicro getKey() {
            return key;
        }

        public boolean hasKey() {
            return hasKey;
        }

        public Record setKey(ByteStringMicro value) {
            hasKey = true;
            key = value;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public boolean hasTitle() {
            return hasTitle;
        }

        public Record setTitle(String value) {
            hasTitle = true;
            title = value;
            return this;
        }

        public long getStart() {
            return start;
        }

        public boolean hasStart() {
            return hasStart;
        }

        public Record setStart(long value) {
            hasStart = true;
            start = value;
            return this;
        }

        public long getEnd() {
            return end;
        }

        public boolean hasEnd() {
            return hasEnd;
        }

        public Record setEnd(long value) {
            hasEnd = true;
            end = value;
            return this;
        }

        public long getDuration() {
            return duration;
        }

        public boolean hasDuration() {
            return hasDuration;
        }

        public Record setDuration(long value) {
            hasDuration = true;
            duration = value;
            return this;
        }

        public String getLabel() {
            return label;
        }

        public boolean hasLabel() {
            return hasLabel;
        }

        public Record setLabel(String value) {
            hasLabel = true;
            label = value;
            return this;
        }

        public List<Chunk> getItemsList() {
            return items;
        }

        /**
         * Counts what has been added or read. It is 0 for the initial empty list.
         */
        public int getItemsCount() {
            return items.size();
        }

        /**
         * Null is rejected before the empty-list swap, so a failed call allocates nothing.
         */
        public Record addItems(Chunk value) {
            if (value == null)
                throw new NullPointerException();
            if (items.isEmpty()) {
                items = new ArrayList<Chunk>();
            }
            items.add(value);
            return this;
        }

        public List<Session2> getEntriesList() {
            return entries;
        }

        public int getEntriesCount() {
            return entries.size();
        }

        /**
         * Same lazy swap to an ArrayList as addItems. Each Session2 added here is written under
         * field 9 in insertion order.
         */
        public Record addEntries(Session2 value) {
            if (value == null)
                throw new NullPointerException();
            if (entries.isEmpty()) {
                entries = new ArrayList<Session2>();
            }
            entries.add(value);
            return this;
        }

        public ByteStringMicro getData() {
            return data;
        }

        public boolean hasData() {
            return hasData;
        }

        public Record setData(ByteStringMicro value) {
            hasData = true;
            data = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException {
            if (hasKey()) {
                output.writeBytes(1, getKey());
            }
            // Title is field 3 because field 2 is not used by this message.
            if (hasTitle()) {
                output.writeString(3, getTitle());
            }
            if (hasStart()) {
                // writeInt64 uses a plain varint, so a start of 1000 takes 2 bytes after its tag
                // and any negative value takes 10.
                output.writeInt64(4, getStart());
            }
            if (hasEnd()) {
                output.writeInt64(5, getEnd());
            }
            if (hasDuration()) {
                output.writeInt64(6, getDuration());
            }
            if (hasLabel()) {
                output.writeString(7, getLabel());
            }
            // Items and entries are written after the scalar fields and before data, matching the
            // order in getSerializedSize.
            for (Chunk element : getItemsList()) {
                output.writeMessage(8, element);
            }
            for (Session2 element : getEntriesList()) {
                output.writeMessage(9, element);
            }
            if (hasData()) {
                // Field 13 still has a one-byte tag, 106 (13*8+2), because every field number up
                // to 15 fits in one tag byte.
                output.writeBytes(13, getData());
            }
        }

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0)
                getSerializedSize();
            return memoizedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasKey()) {
                size += CodedOutputStreamMicro.computeBytesSize(1, getKey());
            }
            if (hasTitle()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getTitle());
            }
            if (hasStart()) {
                // For start = 1000 this adds 1 + 2 = 3 bytes.
                size += CodedOutputStreamMicro.computeInt64Size(4, getStart());
            }
            if (hasEnd()) {
                size += CodedOutputStreamMicro.computeInt64Size(5, getEnd());
            }
            if (hasDuration()) {
                size += CodedOutputStreamMicro.computeInt64Size(6, getDuration());
            }
            if (hasLabel()) {
                size += CodedOutputStreamMicro.computeStringSize(7, getLabel());
            }
            for (Chunk element : getItemsList()) {
                size += CodedOutputStreamMicro.computeMessageSize(8, element);
            }
            for (Session2 element : getEntriesList()) {
                // Each Session2 adds its full nested size, so a Record's size also grows with
                // every Chunk inside its entries.
                size += CodedOutputStreamMicro.computeMessageSize(9, element);
            }
            if (hasData()) {
                size += CodedOutputStreamMicro.computeBytesSize(13, getData());
            }
            memoizedSize = size;
            return size;
        }

        /**
         * Reads one Record until readTag() returns 0. Nested Chunks and Session2 entries are
         * parsed recursively by readMessage into fresh instances and then appended.
         */
        public Record readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        setKey(input.readBytes());
                        break;
                    }
                    // 26 is field 3 (3*8+2). There is no case for field 2, so a tag of 18 falls to
                    // the default branch.
                    case 26: {
                        setTitle(input.readString());
                        break;
                    }
                    // 32, 40 and 48 are fields 4, 5 and 6 with wire type 0. Each is read as a long
                    // through readInt64().
                    case 32: {
                        setStart(input.readInt64());
                        break;
                    }
                    case 40: {
                        setEnd(input.readInt64());
                        break;
                    }
                    case 48: {
                        setDuration(input.readInt64());
                        break;
                    }
                    // 58 is field 7 with wire type 2 (7*8+2).
                    case 58: {
                        setLabel(input.readString());
                        break;
                    }
                    // 66 is field 8 (8*8+2). Each occurrence is appended to items.
                    case 66: {
                        Chunk subMessage = new Chunk();
                        input.readMessage(subMessage);
                        addItems(subMessage);
                        break;
                    }
                    // 74 is field 9 (9*8+2). Each occurrence is appended to entries, and each
                    // Session2 parses its own Chunk lists in turn.
                    case 74: {
                        Session2 subMessage = new Session2();
                        input.readMessage(subMessage);
                        addEntries(subMessage);
                        break;
                    }
                    // 106 is field 13 (13*8+2), read as raw bytes.
                    case 106: {
                        setData(input.readBytes());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Bundles an int32 type (1), a uint32 code (2), six optional sub-messages at fields 4, 5, 6,
     * 13, 16 and 17, a byte payload at field 100, and a repeated Item list at field 200. Fields 16
     * and above need two-byte tags, so for the same content each of them costs one byte more than
     * a lower-numbered field. Event carries a whole Container as its field 3.
     */
    public static final class Container extends MessageMicro {
        private boolean hasType;
        private boolean hasCode;
        private boolean hasEnvelope;
        private boolean hasWrapper;
        private boolean hasPing;
        private boolean hasHeader;
        private boolean hasBundle;
        private boolean hasTrailer;
        private boolean hasPayload;
        /**
         * Type and code are both ints but use different encodings. Type is written with
         * writeInt32() and read with readInt32(). Code is written with writeUInt32(), sized with
         * computeUInt32Size() and read with readUInt32().
         */
        private int type = 0;
        private int code = 0;
        /**
         * Each sub-message reference stays null until its setter or readFrom assigns it. writeTo
         * checks the has-flag, never a null test.
         */
        private Envelope envelope = null;
        private Wrapper wrapper = null;
        private Ping ping = null;
        private Header header = null;
        private Bundle2 bundle = null;
        private Trailer trailer = null;
        private ByteStringMicro payload = ByteStringMicro.EMPTY;
        /**
         * Starts as the immutable empty list. addItems swaps in an ArrayList on the first add.
         */
        private List<Item> items = Collections.emptyList();
        private int memoizedSize = -1;

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return readFrom(input);
        }

        public int getType() {
            return type;
        }

        public boolean hasType() {
            return hasType;
        }

        public Container setType(int value) {
            hasType = true;
            type = value;
            return this;
        }

        public int getCode() {
            return code;
        }

        public boolean hasCode() {
            return hasCode;
        }

        public Container setCode(int value) {
            hasCode = true;
            code = value;
            return this;
        }

        public boolean hasEnvelope() {
            return hasEnvelope;
        }

        public Envelope getEnvelope() {
            return envelope;
        }

        /**
         * The same null-then-flag order holds for every sub-message setter in this class, so a
         * rejected call never leaves a has-flag raised over a null reference.
         */
        public Container setEnvelope(Envelope value) {
            if (value == null)
                throw new NullPointerException();
            hasEnvelope = true;
            envelope = value;
            return this;
        }

        public boolean hasWrapper() {
            return hasWrapper;
        }

        public Wrapper getWrapper() {
            return wrapper;
        }

        public Container setWrapper(Wrapper value) {
            if (value == null)
                throw new NullPointerException();
            hasWrapper = true;
            wrapper = value;
            return this;
        }

        public boolean hasPing() {
            return hasPing;
        }

        public Ping getPing() {
            return ping;
        }

        public Container setPing(Ping value) {
            if (value == null)
                throw new NullPointerException();
            hasPing = true;
            ping = value;
            return this;
        }

        public boolean hasHeader() {
            return hasHeader;
        }

        public Header getHeader() {
            return header;
        }

        public Container setHeader(Header value) {
            if (value == null)
                throw new NullPointerException();
            hasHeader = true;
            header = value;
            return this;
        }

        public boolean hasBundle() {
            return hasBundle;
        }

        public Bundle2 getBundle() {
            return bundle;
        }

        public Container setBundle(Bundle2 value) {
            if (value == null)
                throw new NullPointerException();
            hasBundle = true;
            bundle = value;
            return this;
        }

        public boolean hasTrailer() {
            return hasTrailer;
        }

        public Trailer getTrailer() {
            return trailer;
        }

        public Container setTrailer(Trailer value) {
            if (value == null)
                throw new NullPointerException();
            hasTrailer = true;
            trailer = value;
            return this;
        }

        public ByteStringMicro getPayload() {
            return payload;
        }

        public boolean hasPayload() {
            return hasPayload;
        }

        public Container setPayload(ByteStringMicro value) {
            hasPayload = true;
            payload = value;
            return this;
        }

        public List<Item> getItemsList() {
            return items;
        }

        public int getItemsCount() {
            return items.size();
        }

        /**
         * Same lazy switch from the immutable empty list to an ArrayList as the other repeated
         * fields. Items are written in the order they were added.
         */
        public Container addItems(Item value) {
            if (value == null)
                throw new NullPointerException();
            if (items.isEmpty()) {
                items = new ArrayList<Item>();
            }
            items.add(value);
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException {
            if (hasType()) {
                // Type goes out as int32, so a negative type costs ten varint bytes, against at
                // most five for the uint32 code below.
                output.writeInt32(1, getType());
            }
            // Code uses writeUInt32() rather than writeInt32(). The size calculation uses the
            // matching computeUInt32Size(), and readFrom uses readUInt32().
            if (hasCode()) {
                output.writeUInt32(2, getCode());
            }
            if (hasEnvelope()) {
                // Sub-messages are written in ascending field order: 4, 5, 6, 13, 16, 17.
                output.writeMessage(4, getEnvelope());
            }
            if (hasWrapper()) {
                output.writeMessage(5, getWrapper());
            }
            if (hasPing()) {
                output.writeMessage(6, getPing());
            }
            if (hasHeader()) {
                output.writeMessage(13, getHeader());
            }
            if (hasBundle()) {
                // Field 16 needs a two-byte tag: 130 (16*8+2) is written as the varint bytes 0x82
                // 0x01.
                output.writeMessage(16, getBundle());
            }
            if (hasTrailer()) {
                output.writeMessage(17, getTrailer());
            }
            if (hasPayload()) {
                // Field 100 uses tag 802 (100*8+2), which also takes two bytes.
                output.writeBytes(100, getPayload());
            }
            for (Item element : getItemsList()) {
                // Each Item gets its own tag 1602 (200*8+2), two bytes, plus a length prefix.
                output.writeMessage(200, element);
            }
        }

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0)
                getSerializedSize();
            return memoizedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasType()) {
                size += CodedOutputStreamMicro.computeInt32Size(1, getType());
            }
            if (hasCode()) {
                // For code = 300 this adds 1 tag byte + 2 varint bytes = 3.
                size += CodedOutputStreamMicro.computeUInt32Size(2, getCode());
            }
            if (hasEnvelope()) {
                size += CodedOutputStreamMicro.computeMessageSize(4, getEnvelope());
            }
            if (hasWrapper()) {
                size += CodedOutputStreamMicro.computeMessageSize(5, getWrapper());
            }
            if (hasPing()) {
                size += CodedOutputStreamMicro.computeMessageSize(6, getPing());
            }
            if (hasHeader()) {
                size += CodedOutputStreamMicro.computeMessageSize(13, getHeader());
            }
            if (hasBundle()) {
                // The field-16 and field-17 entries each pay two tag bytes. An empty Bundle2 here
                // still adds 2 + 1 = 3 bytes.
                size += CodedOutputStreamMicro.computeMessageSize(16, getBundle());
            }
            if (hasTrailer()) {
                size += CodedOutputStreamMicro.computeMessageSize(17, getTrailer());
            }
            if (hasPayload()) {
                size += CodedOutputStreamMicro.computeBytesSize(100, getPayload());
            }
            for (Item element : getItemsList()) {
                // Three empty Items add 3 * (2 tag bytes + 1 length byte) = 9.
                size += CodedOutputStreamMicro.computeMessageSize(200, element);
            }
            memoizedSize = size;
            return size;
        }

        /**
         * Dispatches on the whole tag value that readTag() decodes, so two-byte tags such as 130
         * or 1602 match like any other int.
         */
        public Container readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 is field 1 with wire type 0 (1*8).
                    case 8: {
                        setType(input.readInt32());
                        break;
                    }
                    // 16 is field 2 with wire type 0 (2*8).
                    case 16: {
                        setCode(input.readUInt32());
                        break;
                    }
                    // 34, 42 and 50 are fields 4, 5 and 6 with wire type 2. Each builds a fresh
                    // sub-message, so a repeated field replaces the earlier one rather than
                    // merging with it.
                    case 34: {
                        Envelope subMessage = new Envelope();
                        input.readMessage(subMessage);
                        setEnvelope(subMessage);
                        break;
                    }
                    case 42: {
                        Wrapper subMessage = new Wrapper();
                        input.readMessage(subMessage);
                        setWrapper(subMessage);
                        break;
                    }
                    case 50: {
                        Ping subMessage = new Ping();
                        input.readMessage(subMessage);
                        setPing(subMessage);
                        break;
                    }
                    // 106 is field 13 (13*8+2).
                    case 106: {
                        Header subMessage = new Header();
                        input.readMessage(subMessage);
                        setHeader(subMessage);
                        break;
                    }
                    // 130 is field 16 (16*8+2), and 138 below is field 17 (17*8+2).
                    case 130: {
                        Bundle2 subMessage = new Bundle2();
                        input.readMessage(subMessage);
                        setBundle(subMessage);
                        break;
                    }
                    case 138: {
                        Trailer subMessage = new Trailer();
                        input.readMessage(subMessage);
                        setTrailer(subMessage);
                        break;
                    }
                    // 802 is field 100 (100*8+2), read as raw bytes.
                    case 802: {
                        setPayload(input.readBytes());
                        break;
                    }
                    // 1602 is field 200 (200*8+2). Every occurrence appends one Item.
                    case 1602: {
                        Item subMessage = new Item();
                        input.readMessage(subMessage);
                        addItems(subMessage);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Holds an int32 index (1), a byte label (2), an int32 size (3) and an int32 offset (4). All
     * four are independent optional fields, and Container keeps a list of Items at field 200.
     */
    public static final class Item extends MessageMicro {
        private boolean hasIndex;
        private boolean hasLabel;
        private boolean hasSize;
        private boolean hasOffset;
        private int index = 0;
        private ByteStringMicro label = ByteStringMicro.EMPTY;
        /**
         * This size is a data value. It is unrelated to memoizedSize below, which holds the
         * encoded byte count.
         */
        private int size = 0;
        private int offset = 0;
        private int memoizedSize = -1;

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return readFrom(input);
        }

        public int getIndex() {
            return index;
        }

        public boolean hasIndex() {
            return hasIndex;
        }

        public Item setIndex(int value) {
            hasIndex = true;
            index = value;
            return this;
        }

        public ByteStringMicro getLabel() {
            return label;
        }

        public boolean hasLabel() {
            return hasLabel;
        }

        public Item setLabel(ByteStringMicro value) {
            hasLabel = true;
            label = value;
            return this;
        }

        public int getSize() {
            return size;
        }

        public boolean hasSize() {
            return hasSize;
        }

        public Item setSize(int value) {
            hasSize = true;
            size = value;
            return this;
        }

        public int getOffset() {
            return offset;
        }

        public boolean hasOffset() {
            return hasOffset;
        }

        public Item setOffset(int value) {
            hasOffset = true;
            offset = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException {
            if (hasIndex()) {
                // All three int fields use int32, so a negative index, size or offset is written
                // as a ten-byte varint.
                output.writeInt32(1, getIndex());
            }
            if (hasLabel()) {
                output.writeBytes(2, getLabel());
            }
            if (hasSize()) {
                output.writeInt32(3, getSize());
            }
            if (hasOffset()) {
                output.writeInt32(4, getOffset());
            }
        }

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0)
                getSerializedSize();
            return memoizedSize;
        }

        @Override
        public int getSerializedSize() {
            // This local shadows the size field. The field is read through getSize() below, so the
            // running total and the data value never mix.
            int size = 0;
            if (hasIndex()) {
                size += CodedOutputStreamMicro.computeInt32Size(1, getIndex());
            }
            if (hasLabel()) {
                size += CodedOutputStreamMicro.computeBytesSize(2, getLabel());
            }
            if (hasSize()) {
                // getSize() is needed here: a bare size would name the local total, not the field.
                size += CodedOutputStreamMicro.computeInt32Size(3, getSize());
            }
            if (hasOffset()) {
                size += CodedOutputStreamMicro.computeInt32Size(4, getOffset());
            }
            // For index = 1, size = 10 and offset = 0, all set, the total is 2 + 2 + 2 = 6.
            memoizedSize = size;
            return size;
        }

        public Item readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8, 24 and 32 are fields 1, 3 and 4 with wire type 0. 18 is field 2 with wire
                    // type 2.
                    case 8: {
                        setIndex(input.readInt32());
                        break;
                    }
                    case 18: {
                        setLabel(input.readBytes());
                        break;
                    }
                    case 24: {
                        setSize(input.readInt32());
                        break;
                    }
                    case 32: {
                        setOffset(input.readInt32());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Holds name (1), a Session2 (2), priority (3), tag (4), mode (5), flags (6), count (7), rate
     * (8) and stamp (9). Count and rate use the writeUInt32()/computeUInt32Size()/readUInt32()
     * encoding, unlike priority, mode and flags.
     */
    public static final class Header extends MessageMicro {
        private boolean hasName;
        private boolean hasSession;
        private boolean hasPriority;
        private boolean hasTag;
        private boolean hasMode;
        private boolean hasFlags;
        private boolean hasCount;
        private boolean hasRate;
        private boolean hasStamp;
        private ByteStringMicro name = ByteStringMicro.EMPTY;
        /**
         * Header is the only message here that holds a single Session2 directly; Record holds them
         * only as a list.
         */
        private Session2 session = null;
        private int priority = 0;
        private ByteStringMicro tag = ByteStringMicro.EMPTY;
        private int mode = 0;
        private int flags = 0;
        private int count = 0;
        private int rate = 0;
        private long stamp = 0L;
        private int memoizedSize = -1;

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return readFrom(input);
        }

        public ByteStringMicro getName() {
            return name;
        }

        public boolean hasName() {
            return hasName;
        }

        public Header setName(ByteStringMicro value) {
            hasName = true;
            name = value;
            return this;
        }

        public boolean hasSession() {
            return hasSession;
        }

        public Session2 getSession() {
            return session;
        }

        /**
         * Null is rejected before the flag is raised. The Session2 is kept by reference, so edits
         * to it later change this Header's output.
         */
        public Header setSession(Session2 value) {
            if (value == null)
                throw new NullPointerException();
            hasSession = true;
            session = value;
            return this;
        }

        public int getPriority() {
            return priority;
        }

        public boolean hasPriority() {
            return hasPriority;
        }

        public Header setPriority(int value) {
            hasPriority = true;
            priority = value;
            return this;
        }

        public ByteStringMicro getTag() {
            return tag;
        }

        public boolean hasTag() {
            return hasTag;
        }

        public Header setTag(ByteStringMicro value) {
            hasTag = true;
            tag = value;
            return this;
        }

        public int getMode() {
            return mode;
        }

        public boolean hasMode() {
            return hasMode;
        }

        public Header setMode(int value) {
            hasMode = true;
            mode = value;
            return this;
        }

        public int getFlags() {
            return flags;
        }

        public boolean hasFlags() {
            return hasFlags;
        }

        public Header setFlags(int value) {
            hasFlags = true;
            flags = value;
            return this;
        }

        public int getCount() {
            return count;
        }

        public boolean hasCount() {
            return hasCount;
        }

        public Header setCount(int value) {
            hasCount = true;
            count = value;
            return this;
        }

        public int getRate() {
            return rate;
        }

        public boolean hasRate() {
            return hasRate;
        }

        public Header setRate(int value) {
            hasRate = true;
            rate = value;
            return this;
        }

        public long getStamp() {
            return stamp;
        }

        public boolean hasStamp() {
            return hasStamp;
        }

        public Header setStamp(long value) {
            hasStamp = true;
            stamp = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException {
            if (hasName()) {
                output.writeBytes(1, getName());
            }
            if (hasSession()) {
                output.writeMessage(2, getSession());
            }
            if (hasPriority()) {
                // Priority, mode and flags are int32, so a negative value costs ten varint bytes
                // for each of them.
                output.writeInt32(3, getPriority());
            }
            if (hasTag()) {
                output.writeBytes(4, getTag());
            }
            if (hasMode()) {
                output.writeInt32(5, getMode());
            }
            if (hasFlags()) {
                output.writeInt32(6, getFlags());
            }
            // Count and rate are written with writeUInt32(), like Container.code. Their size uses
            // computeUInt32Size() and their read uses readUInt32().
            if (hasCount()) {
                output.writeUInt32(7, getCount());
            }
            if (hasRate()) {
                output.writeUInt32(8, getRate());
            }
            if (hasStamp()) {
                // Stamp is an int64 varint: a value of 1000 takes 2 bytes after its one-byte tag.
                output.writeInt64(9, getStamp());
            }
        }

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0)
                getSerializedSize();
            return memoizedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasName()) {
                size += CodedOutputStreamMicro.computeBytesSize(1, getName());
            }
            if (hasSession()) {
                size += CodedOutputStreamMicro.computeMessageSize(2, getSession());
            }
            if (hasPriority()) {
                size += CodedOutputStreamMicro.computeInt32Size(3, getPriority());
            }
            if (hasTag()) {
                size += CodedOutputStreamMicro.computeBytesSize(4, getTag());
            }
            if (hasMode()) {
                size += CodedOutputStreamMicro.computeInt32Size(5, getMode());
            }
            if (hasFlags()) {
                size += CodedOutputStreamMicro.computeInt32Size(6, getFlags());
            }
            if (hasCount()) {
                // For count = 1 this adds 2 bytes. For count = -1, sized as an unsigned 32-bit
                // value, it adds 1 + 5 = 6.
                size += CodedOutputStreamMicro.computeUInt32Size(7, getCount());
            }
            if (hasRate()) {
                size += CodedOutputStreamMicro.computeUInt32Size(8, getRate());
            }
            if (hasStamp()) {
                size += CodedOutputStreamMicro.computeInt64Size(9, getStamp());
            }
            memoizedSize = size;
            return size;
        }

        public Header readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 is field 1, 18 is field 2 and 34 is field 4, all with wire type 2.
                    case 10: {
                        setName(input.readBytes());
                        break;
                    }
                    case 18: {
                        // The Session2 is parsed into a new instance, so a second field 2 replaces
                        // the first along with its Chunk lists.
                        Session2 subMessage = new Session2();
                        input.readMessage(subMessage);
                        setSession(subMessage);
                        break;
                    }
                    // 24, 40 and 48 are fields 3, 5 and 6 with wire type 0.
                    case 24: {
                        setPriority(input.readInt32());
                        break;
                    }
                    case 34: {
                        setTag(input.readBytes());
                        break;
                    }
                    case 40: {
                        setMode(input.readInt32());
                        break;
                    }
                    case 48: {
                        setFlags(input.readInt32());
                        break;
                    }
                    // 56 and 64 are fields 7 and 8 with wire type 0. They are read with
                    // readUInt32() to match the writeUInt32() writes above.
                    case 56: {
                        setCount(input.readUInt32());
                        break;
                    }
                    case 64: {
                        setRate(input.readUInt32());
                        break;
                    }
                    // 72 is field 9 with wire type 0 (9*8), read as a long.
                    case 72: {
                        setStamp(input.readInt64());
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new Header. Parse failures surface as
         * InvalidProtocolBufferMicroException. The cast relies on mergeFrom(byte[]) returning this
         * instance.
         */
        public static Header parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            // If parsing fails, the exception propagates and the partly filled Header is never
            // returned.
            return (Header) new Header().mergeFrom(data);
        }

    }

    /**
     * Holds kind (1), target (2, a Body), source (3, a whole Container), label (4), time (5) and
     * count (6). Count uses the writeUInt32()/computeUInt32Size()/readUInt32() encoding.
     */
    public static final class Event extends MessageMicro {
        private boolean hasKind;
        private boolean hasTarget;
        private boolean hasSource;
        private boolean hasLabel;
        private boolean hasTime;
        private boolean hasCount;
        private ByteStringMicro kind = ByteStringMicro.EMPTY;
        /**
         * Event nests a Body and a whole Container, so its size and parse work include everything
         * those hold, down to the Records inside them.
         */
        private Body target = null;
        private Container source = null;
        private String label = "";
        private long time = 0L;
        private int count = 0;
        private int memoizedSize = -1;

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return readFrom(input);
        }

        public ByteStringMicro getKind() {
            return kind;
        }

        public boolean hasKind() {
            return hasKind;
        }

        public Event setKind(ByteStringMicro value) {
            hasKind = true;
            kind = value;
            return this;
        }

        public boolean hasTarget() {
            return hasTarget;
        }

        public Body getTarget() {
            return target;
        }

        /**
         * Same null-then-flag order as the other message setters. The Body is stored by reference.
         */
        public Event setTarget(Body value) {
            if (value == null)
                throw new NullPointerException();
            hasTarget = true;
            target = value;
            return this;
        }

        public boolean hasSource() {
            return hasSource;
        }

        public Container getSource() {
            return source;
        }

        public Event setSource(Container value) {
            if (value == null)
                throw new NullPointerException();
            hasSource = true;
            source = value;
            return this;
        }

        public String getLabel() {
            return label;
        }

        public boolean hasLabel() {
            return hasLabel;
        }

        public Event setLabel(String value) {
            hasLabel = true;
            label = value;
            return this;
        }

        public long getTime() {
            return time;
        }

        public boolean hasTime() {
            return hasTime;
        }

        public Event setTime(long value) {
            hasTime = true;
            time = value;
            return this;
        }

        public int getCount() {
            return count;
        }

        public boolean hasCount() {
            return hasCount;
        }

        public Event setCount(int value) {
            hasCount = true;
            count = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException {
            if (hasKind()) {
                output.writeBytes(1, getKind());
            }
            if (hasTarget()) {
                output.writeMessage(2, getTarget());
            }
            if (hasSource()) {
                output.writeMessage(3, getSource());
            }
            if (hasLabel()) {
                output.writeString(4, getLabel());
            }
            if (hasTime()) {
                // A time of 0 that was set explicitly is still written (2 bytes), because only
                // hasTime() decides.
                output.writeInt64(5, getTime());
            }
            // Count uses writeUInt32(), and its size below uses computeUInt32Size(). The read at
            // tag 48 uses readUInt32().
            if (hasCount()) {
                output.writeUInt32(6, getCount());
            }
        }

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0)
                getSerializedSize();
            return memoizedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasKind()) {
                size += CodedOutputStreamMicro.computeBytesSize(1, getKind());
            }
            if (hasTarget()) {
                size += CodedOutputStreamMicro.computeMessageSize(2, getTarget());
            }
            if (hasSource()) {
                size += CodedOutputStreamMicro.computeMessageSize(3, getSource());
            }
            if (hasLabel()) {
                size += CodedOutputStreamMicro.computeStringSize(4, getLabel());
            }
            if (hasTime()) {
                // For time = 1000 this adds 1 + 2 = 3 bytes. A negative time adds 11.
                size += CodedOutputStreamMicro.computeInt64Size(5, getTime());
            }
            if (hasCount()) {
                size += CodedOutputStreamMicro.computeUInt32Size(6, getCount());
            }
            memoizedSize = size;
            return size;
        }

        public Event readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10, 18, 26 and 34 are fields 1 to 4 with wire type 2. 40 and 48 are fields 5
                    // and 6 with wire type 0.
                    case 10: {
                        setKind(input.readBytes());
                        break;
                    }
                    case 18: {
                        Body subMessage = new Body();
                        input.readMessage(subMessage);
                        setTarget(subMessage);
                        break;
                    }
                    // Parses a whole Container recursively. A second tag 26 discards the first
                    // Container.
                    case 26: {
                        Container subMessage = new Container();
                        input.readMessage(subMessage);
                        setSource(subMessage);
                        break;
                    }
                    case 34: {
                        setLabel(input.readString());
                        break;
                    }
                    case 40: {
                        setTime(input.readInt64());
                        break;
                    }
                    case 48: {
                        setCount(input.readUInt32());
                        break;
                    }
                }
            }
        }

        /**
         * Same pattern as Header.parseFrom: a fresh Event is filled from the array and returned
         * through the cast. Parse errors surface as InvalidProtocolBufferMicroException.
         */
        public static Event parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (Event) new Event().mergeFrom(data);
        }

    }

    /**
     * Holds type (1), meta (3), packet (4) and entry (5). Field 2 is not used. Type uses the
     * writeUInt32()/computeUInt32Size()/readUInt32() encoding.
     */
    public static final class Body extends MessageMicro {
        private boolean hasType;
        private boolean hasMeta;
        private boolean hasPacket;
        private boolean hasEntry;
        /**
         * Written as uint32, so a negative type takes five varint bytes instead of ten.
         */
        private int type = 0;
        private Meta meta = null;
        private Packet packet = null;
        private Entry entry = null;
        private int memoizedSize = -1;

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return readFrom(input);
        }

        public int getType() {
            return type;
        }

        public boolean hasType() {
            return hasType;
        }

        public Body setType(int value) {
            hasType = true;
            type = value;
            return this;
        }

        public boolean hasMeta() {
            return hasMeta;
        }

        public Meta getMeta() {
            return meta;
        }

        public Body setMeta(Meta value) {
            if (value == null)
                throw new NullPointerException();
            hasMeta = true;
            meta = value;
            return this;
        }

        public boolean hasPacket() {
            return hasPacket;
        }

        public Packet getPacket() {
            return packet;
        }

        /**
         * The Packet is kept by reference, and its own Record goes with it.
         */
        public Body setPacket(Packet value) {
            if (value == null)
                throw new NullPointerException();
            hasPacket = true;
            packet = value;
            return this;
        }

        public boolean hasEntry() {
            return hasEntry;
        }

        public Entry getEntry() {
            return entry;
        }

        public Body setEntry(Entry value) {
            if (value == null)
                throw new NullPointerException();
            hasEntry = true;
            entry = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException {
            // Type is written with writeUInt32() and sized with computeUInt32Size(). The read at
            // tag 8 uses readUInt32().
            if (hasType()) {
                output.writeUInt32(1, getType());
            }
            if (hasMeta()) {
                output.writeMessage(3, getMeta());
            }
            if (hasPacket()) {
                output.writeMessage(4, getPacket());
            }
            if (hasEntry()) {
                output.writeMessage(5, getEntry());
            }
        }

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0)
                getSerializedSize();
            return memoizedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasType()) {
                // For type = 3 this adds 2 bytes. A negative type adds 6, because uint32 limits
                // the varint to five bytes.
                size += CodedOutputStreamMicro.computeUInt32Size(1, getType());
            }
            if (hasMeta()) {
                size += CodedOutputStreamMicro.computeMessageSize(3, getMeta());
            }
            if (hasPacket()) {
                size += CodedOutputStreamMicro.computeMessageSize(4, getPacket());
            }
            if (hasEntry()) {
                size += CodedOutputStreamMicro.computeMessageSize(5, getEntry());
            }
            memoizedSize = size;
            return size;
        }

        public Body readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 is field 1 with wire type 0 (1*8).
                    case 8: {
                        setType(input.readUInt32());
                        break;
                    }
                    // 26, 34 and 42 are fields 3, 4 and 5 with wire type 2. A tag of 18, for the
                    // unused field 2, goes to the default branch.
                    case 26: {
                        Meta subMessage = new Meta();
                        input.readMessage(subMessage);
                        setMeta(subMessage);
                        break;
                    }
                    case 34: {
                        Packet subMessage = new Packet();
                        input.readMessage(subMessage);
                        setPacket(subMessage);
                        break;
                    }
                    case 42: {
                        Entry subMessage = new Entry();
                        input.readMessage(subMessage);
                        setEntry(subMessage);
                        break;
                    }
                }
            }
        }

    }

    /**
     * A small record of a byte key (1) and two int32 values, count (2) and size (3). Body holds
     * one at its field 3.
     */
    public static final class Meta extends MessageMicro {
        private boolean hasKey;
        private boolean hasCount;
        private boolean hasSize;
        private ByteStringMicro key = ByteStringMicro.EMPTY;
        private int count = 0;
        /**
         * Like Item.size, this is a data field that the local total in getSerializedSize shadows.
         */
        private int size = 0;
        private int memoizedSize = -1;

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return readFrom(input);
        }

        public ByteStringMicro getKey() {
            return key;
        }

        public boolean hasKey() {
            return hasKey;
        }

        public Meta setKey(ByteStringMicro value) {
            hasKey = true;
            key = value;
            return this;
        }

        public int getCount() {
            return count;
        }

        public boolean hasCount() {
            return hasCount;
        }

        public Meta setCount(int value) {
            hasCount = true;
            count = value;
            return this;
        }

        public int getSize() {
            return size;
        }

        public boolean hasSize() {
            return hasSize;
        }

        public Meta setSize(int value) {
            hasSize = true;
            size = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException {
            if (hasKey()) {
                output.writeBytes(1, getKey());
            }
            if (hasCount()) {
                output.writeInt32(2, getCount());
            }
            if (hasSize()) {
                output.writeInt32(3, getSize());
            }
        }

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0)
                getSerializedSize();
            return memoizedSize;
        }

        @Override
        public int getSerializedSize() {
            // This local shadows the size field, which is why the field is read through getSize()
            // below.
            int size = 0;
            if (hasKey()) {
                size += CodedOutputStreamMicro.computeBytesSize(1, getKey());
            }
            if (hasCount()) {
                size += CodedOutputStreamMicro.computeInt32Size(2, getCount());
            }
            if (hasSize()) {
                size += CodedOutputStreamMicro.computeInt32Size(3, getSize());
            }
            // For a 3-byte key, count = 5 and size unset, the total is (1 + 1 + 3) + (1 + 1) = 7.
            memoizedSize = size;
            return size;
        }

        public Meta readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 is field 1 with wire type 2. 16 and 24 are fields 2 and 3 with wire type
                    // 0.
                    case 10: {
                        setKey(input.readBytes());
                        break;
                    }
                    case 16: {
                        setCount(input.readInt32());
                        break;
                    }
                    case 24: {
                        setSize(input.readInt32());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Wraps one optional Record at field 1. Container carries an Envelope at its field 4.
     */
    public static final class Envelope extends MessageMicro {
        private boolean hasRecord;
        private Record record = null;
        private int memoizedSize = -1;

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return readFrom(input);
        }

        public boolean hasRecord() {
            return hasRecord;
        }

        public Record getRecord() {
            return record;
        }

        public Envelope setRecord(Record value) {
            if (value == null)
                throw new NullPointerException();
            hasRecord = true;
            record = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException {
            if (hasRecord()) {
                output.writeMessage(1, getRecord());
            }
        }

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0)
                getSerializedSize();
            return memoizedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasRecord()) {
                // An Envelope with a Record of n bytes, n under 128, has size n + 2: one tag byte
                // and one length byte.
                size += CodedOutputStreamMicro.computeMessageSize(1, getRecord());
            }
            memoizedSize = size;
            return size;
        }

        public Envelope readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        Record subMessage = new Record();
                        // A repeated field 1 replaces the earlier Record instead of merging into
                        // it.
                        input.readMessage(subMessage);
                        setRecord(subMessage);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Has the same shape as Envelope, a single Record at field 1, but Container carries it at
     * field 16, and it has its own parseFrom.
     */
    public static final class Bundle2 extends MessageMicro {
        private boolean hasRecord;
        private Record record = null;
        private int memoizedSize = -1;

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return readFrom(input);
        }

        public boolean hasRecord() {
            return hasRecord;
        }

        public Record getRecord() {
            return record;
        }

        public Bundle2 setRecord(Record value) {
            if (value == null)
                throw new NullPointerException();
            hasRecord = true;
            record = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException {
            if (hasRecord()) {
                output.writeMessage(1, getRecord());
            }
        }

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0)
                getSerializedSize();
            return memoizedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasRecord()) {
                // Only this inner field 1 has a one-byte tag. Container pays two tag bytes for the
                // Bundle2 itself, at field 16.
                size += CodedOutputStreamMicro.computeMessageSize(1, getRecord());
            }
            memoizedSize = size;
            return size;
        }

        public Bundle2 readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        Record subMessage = new Record();
                        // Each field 1 in the input builds a new Record, so the last one wins.
                        input.readMessage(subMessage);
                        setRecord(subMessage);
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new Bundle2 from a full byte array, failing with
         * InvalidProtocolBufferMicroException.
         */
        public static Bundle2 parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (Bundle2) new Bundle2().mergeFrom(data);
        }

    }

    /**
     * Has the same single-Record shape, carried at Container field 17. parseFrom reads one
     * directly from a byte array.
     */
    public static final class Trailer extends MessageMicro {
        private boolean hasRecord;
        private Record record = null;
        private int memoizedSize = -1;

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return readFrom(input);
        }

        public boolean hasRecord() {
            return hasRecord;
        }

        public Record getRecord() {
            return record;
        }

        public Trailer setRecord(Record value) {
            if (value == null)
                throw new NullPointerException();
            hasRecord = true;
            record = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException {
            if (hasRecord()) {
                output.writeMessage(1, getRecord());
            }
        }

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0)
                getSerializedSize();
            return memoizedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasRecord()) {
                // An unset Record gives a size of 0, and writeTo then writes nothing.
                size += CodedOutputStreamMicro.computeMessageSize(1, getRecord());
            }
            memoizedSize = size;
            return size;
        }

        public Trailer readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        Record subMessage = new Record();
                        // A new Record for each occurrence, so the last field 1 read is the one
                        // kept.
                        input.readMessage(subMessage);
                        setRecord(subMessage);
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new Trailer from a full byte array, failing with
         * InvalidProtocolBufferMicroException.
         */
        public static Trailer parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (Trailer) new Trailer().mergeFrom(data);
        }

    }

    /**
     * Pairs a byte key (1) with a Record (2). Body carries an Entry at its field 5.
     */
    public static final class Entry extends MessageMicro {
        private boolean hasKey;
        private boolean hasRecord;
        private ByteStringMicro key = ByteStringMicro.EMPTY;
        private Record record = null;
        private int memoizedSize = -1;

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return readFrom(input);
        }

        public ByteStringMicro getKey() {
            return key;
        }

        public boolean hasKey() {
            return hasKey;
        }

        public Entry setKey(ByteStringMicro value) {
            hasKey = true;
            key = value;
            return this;
        }

        public boolean hasRecord() {
            return hasRecord;
        }

        public Record getRecord() {
            return record;
        }

        public Entry setRecord(Record value) {
            if (value == null)
                throw new NullPointerException();
            hasRecord = true;
            record = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException {
            if (hasKey()) {
                // The key goes first under tag 10, and the Record follows under tag 18.
                output.writeBytes(1, getKey());
            }
            if (hasRecord()) {
                output.writeMessage(2, getRecord());
            }
        }

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0)
                getSerializedSize();
            return memoizedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasKey()) {
                size += CodedOutputStreamMicro.computeBytesSize(1, getKey());
            }
            if (hasRecord()) {
                // The Record's nested size plus one tag byte and its length prefix.
                size += CodedOutputStreamMicro.computeMessageSize(2, getRecord());
            }
            memoizedSize = size;
            return size;
        }

        public Entry readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        setKey(input.readBytes());
                        break;
                    }
                    // 18 is field 2 with wire type 2 (2*8+2). A fresh Record replaces any earlier
                    // one.
                    case 18: {
                        Record subMessage = new Record();
                        input.readMessage(subMessage);
                        setRecord(subMessage);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Wraps a single Record at field 1. Container carries a Ping at its field 6.
     */
    public static final class Ping extends MessageMicro {
        private boolean hasRecord;
        private Record record = null;
        private int memoizedSize = -1;

        @Override
        public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
            return readFrom(input);
        }

        public boolean hasRecord() {
            return hasRecord;
        }

        public Record getRecord() {
            return record;
        }

        public Ping setRecord(Record value) {
            if (value == null)
                throw new NullPointerException();
            hasRecord = true;
            record = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException {
            if (hasRecord()) {
                output.writeMessage(1, getRecord());
            }
        }

        @Override
        public int getCachedSize() {
            if (memoizedSize < 0)
                getSerializedSize();
            return memoizedSize;
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasRecord()) {
                // An empty Record still counts 2 bytes here once it has been set: a tag and a zero
                // length.
                size += CodedOutputStreamMicro.computeMessageSize(1, getRecord());
            }
            memoizedSize = size;
            return size;
        }

        public Ping readFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        Record subMessage = new Record();
                        // Same replace-on-repeat rule as the other single-Record wrappers.
                        input.readMessage(subMessage);
                        setRecord(subMessage);
                        break;
                    }
                }
            }
        }

    }

}
