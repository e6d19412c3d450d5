package com.bralefen.comm.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each nested type is a message that writes its set fields in ascending field-number order and
 * reads them back through a tag switch. A tag equals field number × 8 + wire type. For example,
 * field 1 with wire type 2 gives 10, and field 3 with wire type 0 gives 24.
 */
public final class MessageProtos {

    /**
     * Holds key (field 1), value (field 2, a Record), count (field 3) and tag (field 4). Only
     * fields whose has-flag is set are written or counted in the size.
     */
    public static final class Packet extends com.b.b.a.e {
        private boolean hasKey;
        private boolean hasValue;
        private boolean hasCount;
        private boolean hasTag;
        /**
         * The has-flag, not a comparison with this default, decides whether the key is written. A
         * key set explicitly to the default is still emitted.
         */
        private com.b.b.a.a_2 key = com.b.b.a.a_2.a;
        private Record value = null;
        private int count = 0;
        private com.b.b.a.a_2 tag = com.b.b.a.a_2.a;
        /**
         * Holds -1 until b() first runs. The setters never reset it, so a() keeps returning the
         * first size computed.
         */
        private int memoizedSize = -1;

        @Override
        public com.b.b.a.e a(com.b.b.a.b input) throws IOException {
            return readFrom(input);
        }

        public com.b.b.a.a_2 getKey() {
            return key;
        }

        public boolean hasKey() {
            return hasKey;
        }

        /**
         * There is no null check here, unlike setValue. The has-flag becomes true whatever value
         * is passed.
         */
        public Packet setKey(com.b.b.a.a_2 value) {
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
         * Sub-message setters reject null before touching any state, so hasValue stays false if
         * the call throws.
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

        public com.b.b.a.a_2 getTag() {
            return tag;
        }

        public boolean hasTag() {
            return hasTag;
        }

        public Packet setTag(com.b.b.a.a_2 value) {
            hasTag = true;
            tag = value;
            return this;
        }

        /**
         * The field numbers and write methods here must match b() and the tags in readFrom.
         * Otherwise the size no longer matches the bytes written, or the written data cannot be
         * read back.
         */
        @Override
        public void a(com.b.b.a.c output)
                throws IOException {
            if (hasKey()) {
                output.a(1, getKey());
            }
            if (hasValue()) {
                output.a(2, getValue());
            }
            if (hasCount()) {
                output.a(3, getCount());
            }
            if (hasTag()) {
                output.a(4, getTag());
            }
        }

        /**
         * Returns the cached size and computes it only on the first call. Call b() after changing
         * fields to get a fresh value.
         */
        @Override
        public int a() {
            if (memoizedSize < 0)
                b();
            return memoizedSize;
        }

        /**
         * Recomputes the size from the current fields and stores it in memoizedSize. It uses the
         * same has-flag checks and field numbers as the write method above.
         */
        @Override
        public int b() {
            int size = 0;
            if (hasKey()) {
                size += com.b.b.a.c.b(1, getKey());
            }
            if (hasValue()) {
                size += com.b.b.a.c.b(2, getValue());
            }
            if (hasCount()) {
                size += com.b.b.a.c.c(3, getCount());
            }
            if (hasTag()) {
                size += com.b.b.a.c.b(4, getTag());
            }
            memoizedSize = size;
            return size;
        }

        /**
         * Reads tags until the input yields 0, then returns this same instance. A singular field
         * seen twice keeps the last value read.
         */
        public Packet readFrom(com.b.b.a.b input) throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    // Any tag not listed is handed to a(input, tag). When that call returns false,
                    // reading stops and the message is returned with whatever was filled so far.
                    default: {
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 = field 1 × 8 + 2, the length-delimited key.
                    case 10: {
                        setKey(input.g());
                        break;
                    }
                    // 18 = field 2 × 8 + 2. A new Record is filled first and only then attached,
                    // so a failure inside the nested read leaves hasValue unchanged.
                    case 18: {
                        Record subMessage = new Record();
                        input.a(subMessage);
                        setValue(subMessage);
                        break;
                    }
                    // 24 = field 3 × 8 + 0, a varint count.
                    case 24: {
                        setCount(input.e());
                        break;
                    }
                    // 34 = field 4 × 8 + 2.
                    case 34: {
                        setTag(input.g());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Holds a single Record under field 1 and nothing else.
     */
    public static final class Wrapper extends com.b.b.a.e {
        private boolean hasValue;
        private Record value = null;
        private int memoizedSize = -1;

        @Override
        public com.b.b.a.e a(com.b.b.a.b input) throws IOException {
            return readFrom(input);
        }

        public boolean hasValue() {
            return hasValue;
        }

        public Record getValue() {
            return value;
        }

        public Wrapper setValue(Record value) {
            if (value == null)
                throw new NullPointerException();
            hasValue = true;
            this.value = value;
            return this;
        }

        @Override
        public void a(com.b.b.a.c output)
                throws IOException {
            if (hasValue()) {
                output.a(1, getValue());
            }
        }

        @Override
        public int a() {
            if (memoizedSize < 0)
                b();
            return memoizedSize;
        }

        @Override
        public int b() {
            int size = 0;
            if (hasValue()) {
                size += com.b.b.a.c.b(1, getValue());
            }
            memoizedSize = size;
            return size;
        }

        /**
         * 10 is the only known tag: field 1, length-delimited. Every other tag goes through
         * a(input, tag).
         */
        public Wrapper readFrom(com.b.b.a.b input) throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        Record subMessage = new Record();
                        input.a(subMessage);
                        setValue(subMessage);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Holds a string name (field 1) and raw data (field 2). Session2 and Record store it in
     * repeated lists.
     */
    public static final class Chunk extends com.b.b.a.e {
        private boolean hasName;
        private boolean hasData;
        private String name = "";
        private com.b.b.a.a_2 data = com.b.b.a.a_2.a;
        private int memoizedSize = -1;

        @Override
        public com.b.b.a.e a(com.b.b.a.b input) throws IOException {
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

        public com.b.b.a.a_2 getData() {
            return data;
        }

        public boolean hasData() {
            return hasData;
        }

        public Chunk setData(com.b.b.a.a_2 value) {
            hasData = true;
            data = value;
            return this;
        }

        @Override
        public void a(com.b.b.a.c output)
                throws IOException {
            if (hasName()) {
                output.a(1, getName());
            }
            if (hasData()) {
                output.a(2, getData());
            }
        }

        @Override
        public int a() {
            if (memoizedSize < 0)
                b();
            return memoizedSize;
        }

        @Override
        public int b() {
            int size = 0;
            if (hasName()) {
                size += com.b.b.a.c.b(1, getName());
            }
            if (hasData()) {
                size += com.b.b.a.c.b(2, getData());
            }
            memoizedSize = size;
            return size;
        }

        /**
         * 10 reads the name as a string through f(). 18 reads the data through g(), matching the
         * two types of setter.
         */
        public Chunk readFrom(com.b.b.a.b input) throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        setName(input.f());
                        break;
                    }
                    case 18: {
                        setData(input.g());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Holds uid (1), title (2), repeated items (3), repeated extras (4), retry (5) and token (6).
     * Items and extras are both lists of Chunk and are told apart only by field number.
     */
    public static final class Session2 extends com.b.b.a.e {
        private boolean hasUid;
        private boolean hasTitle;
        private boolean hasRetry;
        private boolean hasToken;
        private com.b.b.a.a_2 uid = com.b.b.a.a_2.a;
        private String title = "";
        /**
         * Both lists start as the shared immutable empty list. The add methods swap in an
         * ArrayList on first use, because the empty list rejects add.
         */
        private List<Chunk> items = Collections.emptyList();
        private List<Chunk> extras = Collections.emptyList();
        private int retry = 0;
        private com.b.b.a.a_2 token = com.b.b.a.a_2.a;
        private int memoizedSize = -1;

        @Override
        public com.b.b.a.e a(com.b.b.a.b input) throws IOException {
            return readFrom(input);
        }

        public com.b.b.a.a_2 getUid() {
            return uid;
        }

        public boolean hasUid() {
            return hasUid;
        }

        public Session2 setUid(com.b.b.a.a_2 value) {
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

        public List<Chunk> getItemsList() {
            return items;
        }

        /**
         * A null element is rejected before the list is touched. The isEmpty check also catches
         * the initial shared empty list, so the first add allocates.
         */
        public Session2 addItems(Chunk value) {
            if (value == null)
                throw new NullPointerException();
            // Once an element is added, the list is an ArrayList that stays non-empty, so this
            // branch runs only on the first add.
            if (items.isEmpty()) {
                items = new ArrayList<Chunk>();
            }
            items.add(value);
            return this;
        }

        public List<Chunk> getExtrasList() {
            return extras;
        }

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

        public Session2 setRetry(int value) {
            hasRetry = true;
            retry = value;
            return this;
        }

        public com.b.b.a.a_2 getToken() {
            return token;
        }

        public boolean hasToken() {
            return hasToken;
        }

        public Session2 setToken(com.b.b.a.a_2 value) {
            hasToken = true;
            token = value;
            return this;
        }

        @Override
        public void a(com.b.b.a.c output)
                throws IOException {
            if (hasUid()) {
                output.a(1, getUid());
            }
            if (hasTitle()) {
                output.a(2, getTitle());
            }
            // Writes one field-3 entry per element in list order. An empty list writes nothing,
            // and that is how the list reads back as empty.
            for (Chunk element : getItemsList()) {
                output.a(3, element);
            }
            for (Chunk element : getExtrasList()) {
                output.a(4, element);
            }
            if (hasRetry()) {
                output.a(5, getRetry());
            }
            if (hasToken()) {
                output.a(6, getToken());
            }
        }

        @Override
        public int a() {
            if (memoizedSize < 0)
                b();
            return memoizedSize;
        }

        @Override
        public int b() {
            int size = 0;
            if (hasUid()) {
                size += com.b.b.a.c.b(1, getUid());
            }
            if (hasTitle()) {
                size += com.b.b.a.c.b(2, getTitle());
            }
            // Each list element is sized on its own, matching the per-element writes above.
            for (Chunk element : getItemsList()) {
                size += com.b.b.a.c.b(3, element);
            }
            for (Chunk element : getExtrasList()) {
                size += com.b.b.a.c.b(4, element);
            }
            if (hasRetry()) {
                size += com.b.b.a.c.c(5, getRetry());
            }
            if (hasToken()) {
                size += com.b.b.a.c.b(6, getToken());
            }
            memoizedSize = size;
            return size;
        }

        public Session2 readFrom(com.b.b.a.b input) throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        setUid(input.g());
                        break;
                    }
                    case 18: {
                        setTitle(input.f());
                        break;
                    }
                    // 26 = field 3 × 8 + 2. Every occurrence appends, so repeated tags build the
                    // list in stream order.
                    case 26: {
                        Chunk subMessage = new Chunk();
                        input.a(subMessage);
                        addItems(subMessage);
                        break;
                    }
                    // 34 = field 4 × 8 + 2. These elements go to extras, not items, even though
                    // both are Chunk.
                    case 34: {
                        Chunk subMessage = new Chunk();
                        input.a(subMessage);
                        addExtras(subMessage);
                        break;
                    }
                    // 40 = field 5 × 8 + 0.
                    case 40: {
                        setRetry(input.e());
                        break;
                    }
                    // 50 = field 6 × 8 + 2.
                    case 50: {
                        setToken(input.g());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Holds key (1), title (3), start (4), end (5), duration (6), label (7), repeated items (8),
     * repeated entries (9) and data (13). Field numbers 2 and 10–12 are not used here. Tags
     * carrying them fall to the default branch when reading.
     */
    public static final class Record extends com.b.b.a.e {
        private boolean hasKey;
        private boolean hasTitle;
        private boolean hasStart;
        private boolean hasEnd;
        private boolean hasDuration;
        private boolean hasLabel;
        private boolean hasData;
        private com.b.b.a.a_2 key = com.b.b.a.a_2.a;
        private String title = "";
        /**
         * The start, end and duration values are longs. Their read and write calls differ from the
         * int fields, so keep those calls paired if a field's type changes.
         */
        private long start = 0L;
        private long end = 0L;
        private long duration = 0L;
        private String label = "";
        private List<Chunk> items = Collections.emptyList();
        /**
         * Each entry is a whole Session2, which can itself hold Chunk lists, so a Record nests two
         * levels of repeated messages.
         */
        private List<Session2> entries = Collections.emptyList();
        private com.b.b.a.a_2 data = com.b.b.a.a_2.a;
        private int memoizedSize = -1;

        @Override
        public com.b.b.a.e a(com.b.b.a.b input) throws IOException {
            return readFrom(input);
        }

        public com.b.b.a.a_2 getKey() {
            return key;
        }

        public boolean hasKey() {
            return hasKey;
        }

        public Record setKey(com.b.b.a.a_2 value) {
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
         * Reports the current list length, which is 0 while the list is still the shared empty
         * one.
         */
        public int getItemsCount() {
            return items.size();
        }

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

        public Record addEntries(Session2 value) {
            if (value == null)
                throw new NullPointerException();
            // The first add replaces the immutable empty list, so later adds go to the same
            // ArrayList.
            if (entries.isEmpty()) {
                entries = new ArrayList<Session2>();
            }
            entries.add(value);
            return this;
        }

        public com.b.b.a.a_2 getData() {
            return data;
        }

        public boolean hasData() {
            return hasData;
        }

        public Record setData(com.b.b.a.a_2 value) {
            hasData = true;
            data = value;
            return this;
        }

        @Override
        public void a(com.b.b.a.c output)
                throws IOException {
            if (hasKey()) {
                output.a(1, getKey());
            }
            // Title is field 3, not 2. The read tag 26 below must stay in step with this number.
            if (hasTitle()) {
                output.a(3, getTitle());
            }
            if (hasStart()) {
                output.a(4, getStart());
            }
            if (hasEnd()) {
                output.a(5, getEnd());
            }
            if (hasDuration()) {
                output.a(6, getDuration());
            }
            if (hasLabel()) {
                output.a(7, getLabel());
            }
            for (Chunk element : getItemsList()) {
                output.a(8, element);
            }
            for (Session2 element : getEntriesList()) {
                output.a(9, element);
            }
            // Data is written last as field 13, after both lists, which follows ascending field
            // order.
            if (hasData()) {
                output.a(13, getData());
            }
        }

        @Override
        public int a() {
            if (memoizedSize < 0)
                b();
            return memoizedSize;
        }

        @Override
        public int b() {
            int size = 0;
            if (hasKey()) {
                size += com.b.b.a.c.b(1, getKey());
            }
            if (hasTitle()) {
                size += com.b.b.a.c.b(3, getTitle());
            }
            if (hasStart()) {
                size += com.b.b.a.c.c(4, getStart());
            }
            if (hasEnd()) {
                size += com.b.b.a.c.c(5, getEnd());
            }
            if (hasDuration()) {
                size += com.b.b.a.c.c(6, getDuration());
            }
            if (hasLabel()) {
                size += com.b.b.a.c.b(7, getLabel());
            }
            for (Chunk element : getItemsList()) {
                size += com.b.b.a.c.b(8, element);
            }
            for (Session2 element : getEntriesList()) {
                size += com.b.b.a.c.b(9, element);
            }
            if (hasData()) {
                size += com.b.b.a.c.b(13, getData());
            }
            memoizedSize = size;
            return size;
        }

        public Record readFrom(com.b.b.a.b input) throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        setKey(input.g());
                        break;
                    }
                    // 26 = field 3 × 8 + 2, the title string.
                    case 26: {
                        setTitle(input.f());
                        break;
                    }
                    // 32, 40 and 48 are fields 4, 5 and 6 with wire type 0. Each is read as a long
                    // through c().
                    case 32: {
                        setStart(input.c());
                        break;
                    }
                    case 40: {
                        setEnd(input.c());
                        break;
                    }
                    case 48: {
                        setDuration(input.c());
                        break;
                    }
                    // 58 = field 7 × 8 + 2.
                    case 58: {
                        setLabel(input.f());
                        break;
                    }
                    // 66 = field 8 × 8 + 2. Each occurrence appends one Chunk.
                    case 66: {
                        Chunk subMessage = new Chunk();
                        input.a(subMessage);
                        addItems(subMessage);
                        break;
                    }
                    // 74 = field 9 × 8 + 2. Each occurrence appends one Session2.
                    case 74: {
                        Session2 subMessage = new Session2();
                        input.a(subMessage);
                        addEntries(subMessage);
                        break;
                    }
                    // 106 = field 13 × 8 + 2.
                    case 106: {
                        setData(input.g());
                        break;
                    }
                }
            }
        }

    }

    /**
     * The outer message. It holds type (1), code (2), six optional sub-messages (4, 5, 6, 13, 16,
     * 17), payload (100) and repeated items (200). Several sub-messages can be set together,
     * because each has its own flag.
     */
    public static final class Container extends com.b.b.a.e {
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
         * Type and code are both ints but use different encodings. Type is written with a() and
         * read with e(). Code is written with b(), sized with d() and read with h().
         */
        private int type = 0;
        private int code = 0;
        private Envelope envelope = null;
        private Wrapper wrapper = null;
        private Ping ping = null;
        private Header header = null;
        private Bundle2 bundle = null;
        private Trailer trailer = null;
        private com.b.b.a.a_2 payload = com.b.b.a.a_2.a;
        private List<Item> items = Collections.emptyList();
        private int memoizedSize = -1;

        @Override
        public com.b.b.a.e a(com.b.b.a.b input) throws IOException {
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

        public com.b.b.a.a_2 getPayload() {
            return payload;
        }

        public boolean hasPayload() {
            return hasPayload;
        }

        public Container setPayload(com.b.b.a.a_2 value) {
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
        public void a(com.b.b.a.c output)
                throws IOException {
            if (hasType()) {
                output.a(1, getType());
            }
            // Code uses b() rather than a(). The size calculation uses the matching d(), and
            // readFrom uses h().
            if (hasCode()) {
                output.b(2, getCode());
            }
            if (hasEnvelope()) {
                output.a(4, getEnvelope());
            }
            if (hasWrapper()) {
                output.a(5, getWrapper());
            }
            if (hasPing()) {
                output.a(6, getPing());
            }
            if (hasHeader()) {
                output.a(13, getHeader());
            }
            if (hasBundle()) {
                output.a(16, getBundle());
            }
            if (hasTrailer()) {
                output.a(17, getTrailer());
            }
            // Payload and items carry high field numbers, which makes their tags larger than one
            // byte's worth of varint. See the 802 and 1602 cases below.
            if (hasPayload()) {
                output.a(100, getPayload());
            }
            for (Item element : getItemsList()) {
                output.a(200, element);
            }
        }

        @Override
        public int a() {
            if (memoizedSize < 0)
                b();
            return memoizedSize;
        }

        @Override
        public int b() {
            int size = 0;
            if (hasType()) {
                size += com.b.b.a.c.c(1, getType());
            }
            if (hasCode()) {
                size += com.b.b.a.c.d(2, getCode());
            }
            if (hasEnvelope()) {
                size += com.b.b.a.c.b(4, getEnvelope());
            }
            if (hasWrapper()) {
                size += com.b.b.a.c.b(5, getWrapper());
            }
            if (hasPing()) {
                size += com.b.b.a.c.b(6, getPing());
            }
            if (hasHeader()) {
                size += com.b.b.a.c.b(13, getHeader());
            }
            if (hasBundle()) {
                size += com.b.b.a.c.b(16, getBundle());
            }
            if (hasTrailer()) {
                size += com.b.b.a.c.b(17, getTrailer());
            }
            if (hasPayload()) {
                size += com.b.b.a.c.b(100, getPayload());
            }
            for (Item element : getItemsList()) {
                size += com.b.b.a.c.b(200, element);
            }
            memoizedSize = size;
            return size;
        }

        public Container readFrom(com.b.b.a.b input) throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        setType(input.e());
                        break;
                    }
                    case 16: {
                        setCode(input.h());
                        break;
                    }
                    case 34: {
                        Envelope subMessage = new Envelope();
                        input.a(subMessage);
                        setEnvelope(subMessage);
                        break;
                    }
                    case 42: {
                        Wrapper subMessage = new Wrapper();
                        input.a(subMessage);
                        setWrapper(subMessage);
                        break;
                    }
                    case 50: {
                        Ping subMessage = new Ping();
                        input.a(subMessage);
                        setPing(subMessage);
                        break;
                    }
                    case 106: {
                        Header subMessage = new Header();
                        input.a(subMessage);
                        setHeader(subMessage);
                        break;
                    }
                    // 130 = field 16 × 8 + 2, the first tag here that needs a two-byte varint.
                    case 130: {
                        Bundle2 subMessage = new Bundle2();
                        input.a(subMessage);
                        setBundle(subMessage);
                        break;
                    }
                    // 138 = field 17 × 8 + 2.
                    case 138: {
                        Trailer subMessage = new Trailer();
                        input.a(subMessage);
                        setTrailer(subMessage);
                        break;
                    }
                    // 802 = field 100 × 8 + 2.
                    case 802: {
                        setPayload(input.g());
                        break;
                    }
                    // 1602 = field 200 × 8 + 2. Each occurrence appends one Item.
                    case 1602: {
                        Item subMessage = new Item();
                        input.a(subMessage);
                        addItems(subMessage);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Holds index (1), label (2), size (3) and offset (4). The field named size is unrelated to
     * memoizedSize, which caches the encoded length.
     */
    public static final class Item extends com.b.b.a.e {
        private boolean hasIndex;
        private boolean hasLabel;
        private boolean hasSize;
        private boolean hasOffset;
        private int index = 0;
        private com.b.b.a.a_2 label = com.b.b.a.a_2.a;
        private int size = 0;
        private int offset = 0;
        private int memoizedSize = -1;

        @Override
        public com.b.b.a.e a(com.b.b.a.b input) throws IOException {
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

        public com.b.b.a.a_2 getLabel() {
            return label;
        }

        public boolean hasLabel() {
            return hasLabel;
        }

        public Item setLabel(com.b.b.a.a_2 value) {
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
        public void a(com.b.b.a.c output)
                throws IOException {
            if (hasIndex()) {
                output.a(1, getIndex());
            }
            if (hasLabel()) {
                output.a(2, getLabel());
            }
            if (hasSize()) {
                output.a(3, getSize());
            }
            if (hasOffset()) {
                output.a(4, getOffset());
            }
        }

        @Override
        public int a() {
            if (memoizedSize < 0)
                b();
            return memoizedSize;
        }

        @Override
        public int b() {
            // This local shadows the size field. The getSize() call below still reads the field.
            int size = 0;
            if (hasIndex()) {
                size += com.b.b.a.c.c(1, getIndex());
            }
            if (hasLabel()) {
                size += com.b.b.a.c.b(2, getLabel());
            }
            if (hasSize()) {
                size += com.b.b.a.c.c(3, getSize());
            }
            if (hasOffset()) {
                size += com.b.b.a.c.c(4, getOffset());
            }
            memoizedSize = size;
            return size;
        }

        public Item readFrom(com.b.b.a.b input) throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        setIndex(input.e());
                        break;
                    }
                    case 18: {
                        setLabel(input.g());
                        break;
                    }
                    case 24: {
                        setSize(input.e());
                        break;
                    }
                    case 32: {
                        setOffset(input.e());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Holds name (1), a Session2 (2), priority (3), tag (4), mode (5), flags (6), count (7), rate
     * (8) and stamp (9). Count and rate use the b()/d()/h() encoding, unlike priority, mode and
     * flags.
     */
    public static final class Header extends com.b.b.a.e {
        private boolean hasName;
        private boolean hasSession;
        private boolean hasPriority;
        private boolean hasTag;
        private boolean hasMode;
        private boolean hasFlags;
        private boolean hasCount;
        private boolean hasRate;
        private boolean hasStamp;
        private com.b.b.a.a_2 name = com.b.b.a.a_2.a;
        private Session2 session = null;
        private int priority = 0;
        private com.b.b.a.a_2 tag = com.b.b.a.a_2.a;
        private int mode = 0;
        private int flags = 0;
        private int count = 0;
        private int rate = 0;
        private long stamp = 0L;
        private int memoizedSize = -1;

        @Override
        public com.b.b.a.e a(com.b.b.a.b input) throws IOException {
            return readFrom(input);
        }

        public com.b.b.a.a_2 getName() {
            return name;
        }

        public boolean hasName() {
            return hasName;
        }

        public Header setName(com.b.b.a.a_2 value) {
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

        public com.b.b.a.a_2 getTag() {
            return tag;
        }

        public boolean hasTag() {
            return hasTag;
        }

        public Header setTag(com.b.b.a.a_2 value) {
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
        public void a(com.b.b.a.c output)
                throws IOException {
            if (hasName()) {
                output.a(1, getName());
            }
            if (hasSession()) {
                output.a(2, getSession());
            }
            if (hasPriority()) {
                output.a(3, getPriority());
            }
            if (hasTag()) {
                output.a(4, getTag());
            }
            if (hasMode()) {
                output.a(5, getMode());
            }
            if (hasFlags()) {
                output.a(6, getFlags());
            }
            // Count and rate are written with b(), like Container.code. Their size uses d() and
            // their read uses h().
            if (hasCount()) {
                output.b(7, getCount());
            }
            if (hasRate()) {
                output.b(8, getRate());
            }
            if (hasStamp()) {
                output.a(9, getStamp());
            }
        }

        @Override
        public int a() {
            if (memoizedSize < 0)
                b();
            return memoizedSize;
        }

        @Override
        public int b() {
            int size = 0;
            if (hasName()) {
                size += com.b.b.a.c.b(1, getName());
            }
            if (hasSession()) {
                size += com.b.b.a.c.b(2, getSession());
            }
            if (hasPriority()) {
                size += com.b.b.a.c.c(3, getPriority());
            }
            if (hasTag()) {
                size += com.b.b.a.c.b(4, getTag());
            }
            if (hasMode()) {
                size += com.b.b.a.c.c(5, getMode());
            }
            if (hasFlags()) {
                size += com.b.b.a.c.c(6, getFlags());
            }
            if (hasCount()) {
                size += com.b.b.a.c.d(7, getCount());
            }
            if (hasRate()) {
                size += com.b.b.a.c.d(8, getRate());
            }
            if (hasStamp()) {
                size += com.b.b.a.c.c(9, getStamp());
            }
            memoizedSize = size;
            return size;
        }

        public Header readFrom(com.b.b.a.b input) throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        setName(input.g());
                        break;
                    }
                    case 18: {
                        Session2 subMessage = new Session2();
                        input.a(subMessage);
                        setSession(subMessage);
                        break;
                    }
                    case 24: {
                        setPriority(input.e());
                        break;
                    }
                    case 34: {
                        setTag(input.g());
                        break;
                    }
                    case 40: {
                        setMode(input.e());
                        break;
                    }
                    case 48: {
                        setFlags(input.e());
                        break;
                    }
                    // 56 and 64 are fields 7 and 8 with wire type 0. They are read with h() to
                    // match the b() writes above.
                    case 56: {
                        setCount(input.h());
                        break;
                    }
                    case 64: {
                        setRate(input.h());
                        break;
                    }
                    // 72 = field 9 × 8 + 0, read as a long.
                    case 72: {
                        setStamp(input.c());
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new Header. Parse failures surface as com.b.b.a.d.
         * The cast relies on a(byte[]) returning this instance.
         */
        public static Header parseFrom(byte[] data) throws com.b.b.a.d {
            return (Header) new Header().a(data);
        }

    }

    /**
     * Holds kind (1), target (2, a Body), source (3, a whole Container), label (4), time (5) and
     * count (6). Count uses the b()/d()/h() encoding.
     */
    public static final class Event extends com.b.b.a.e {
        private boolean hasKind;
        private boolean hasTarget;
        private boolean hasSource;
        private boolean hasLabel;
        private boolean hasTime;
        private boolean hasCount;
        private com.b.b.a.a_2 kind = com.b.b.a.a_2.a;
        /**
         * Source is a full Container, so an Event can carry every sub-message that Container
         * holds.
         */
        private Body target = null;
        private Container source = null;
        private String label = "";
        private long time = 0L;
        private int count = 0;
        private int memoizedSize = -1;

        @Override
        public com.b.b.a.e a(com.b.b.a.b input) throws IOException {
            return readFrom(input);
        }

        public com.b.b.a.a_2 getKind() {
            return kind;
        }

        public boolean hasKind() {
            return hasKind;
        }

        public Event setKind(com.b.b.a.a_2 value) {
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
        public void a(com.b.b.a.c output)
                throws IOException {
            if (hasKind()) {
                output.a(1, getKind());
            }
            if (hasTarget()) {
                output.a(2, getTarget());
            }
            if (hasSource()) {
                output.a(3, getSource());
            }
            if (hasLabel()) {
                output.a(4, getLabel());
            }
            if (hasTime()) {
                output.a(5, getTime());
            }
            // Count uses b(), and its size below uses d(). The read at tag 48 uses h().
            if (hasCount()) {
                output.b(6, getCount());
            }
        }

        @Override
        public int a() {
            if (memoizedSize < 0)
                b();
            return memoizedSize;
        }

        @Override
        public int b() {
            int size = 0;
            if (hasKind()) {
                size += com.b.b.a.c.b(1, getKind());
            }
            if (hasTarget()) {
                size += com.b.b.a.c.b(2, getTarget());
            }
            if (hasSource()) {
                size += com.b.b.a.c.b(3, getSource());
            }
            if (hasLabel()) {
                size += com.b.b.a.c.b(4, getLabel());
            }
            if (hasTime()) {
                size += com.b.b.a.c.c(5, getTime());
            }
            if (hasCount()) {
                size += com.b.b.a.c.d(6, getCount());
            }
            memoizedSize = size;
            return size;
        }

        public Event readFrom(com.b.b.a.b input) throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        setKind(input.g());
                        break;
                    }
                    case 18: {
                        Body subMessage = new Body();
                        input.a(subMessage);
                        setTarget(subMessage);
                        break;
                    }
                    // 26 = field 3 × 8 + 2. A complete Container is parsed here, including its own
                    // nested messages.
                    case 26: {
                        Container subMessage = new Container();
                        input.a(subMessage);
                        setSource(subMessage);
                        break;
                    }
                    case 34: {
                        setLabel(input.f());
                        break;
                    }
                    case 40: {
                        setTime(input.c());
                        break;
                    }
                    case 48: {
                        setCount(input.h());
                        break;
                    }
                }
            }
        }

        /**
         * Like Header.parseFrom, this builds a new Event from the whole array.
         */
        public static Event parseFrom(byte[] data) throws com.b.b.a.d {
            return (Event) new Event().a(data);
        }

    }

    /**
     * Holds type (1), meta (3), packet (4) and entry (5). Field 2 is not used. Type uses the
     * b()/d()/h() encoding.
     */
    public static final class Body extends com.b.b.a.e {
        private boolean hasType;
        private boolean hasMeta;
        private boolean hasPacket;
        private boolean hasEntry;
        private int type = 0;
        private Meta meta = null;
        private Packet packet = null;
        private Entry entry = null;
        private int memoizedSize = -1;

        @Override
        public com.b.b.a.e a(com.b.b.a.b input) throws IOException {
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
        public void a(com.b.b.a.c output)
                throws IOException {
            // Type is written with b() and sized with d(). The read at tag 8 uses h().
            if (hasType()) {
                output.b(1, getType());
            }
            if (hasMeta()) {
                output.a(3, getMeta());
            }
            if (hasPacket()) {
                output.a(4, getPacket());
            }
            if (hasEntry()) {
                output.a(5, getEntry());
            }
        }

        @Override
        public int a() {
            if (memoizedSize < 0)
                b();
            return memoizedSize;
        }

        @Override
        public int b() {
            int size = 0;
            if (hasType()) {
                size += com.b.b.a.c.d(1, getType());
            }
            if (hasMeta()) {
                size += com.b.b.a.c.b(3, getMeta());
            }
            if (hasPacket()) {
                size += com.b.b.a.c.b(4, getPacket());
            }
            if (hasEntry()) {
                size += com.b.b.a.c.b(5, getEntry());
            }
            memoizedSize = size;
            return size;
        }

        public Body readFrom(com.b.b.a.b input) throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 = field 1 × 8 + 0.
                    case 8: {
                        setType(input.h());
                        break;
                    }
                    // 26, 34 and 42 are fields 3, 4 and 5, each length-delimited.
                    case 26: {
                        Meta subMessage = new Meta();
                        input.a(subMessage);
                        setMeta(subMessage);
                        break;
                    }
                    case 34: {
                        Packet subMessage = new Packet();
                        input.a(subMessage);
                        setPacket(subMessage);
                        break;
                    }
                    case 42: {
                        Entry subMessage = new Entry();
                        input.a(subMessage);
                        setEntry(subMessage);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Holds key (1), count (2) and size (3). The field named size is separate from memoizedSize.
     */
    public static final class Meta extends com.b.b.a.e {
        private boolean hasKey;
        private boolean hasCount;
        private boolean hasSize;
        private com.b.b.a.a_2 key = com.b.b.a.a_2.a;
        private int count = 0;
        private int size = 0;
        private int memoizedSize = -1;

        @Override
        public com.b.b.a.e a(com.b.b.a.b input) throws IOException {
            return readFrom(input);
        }

        public com.b.b.a.a_2 getKey() {
            return key;
        }

        public boolean hasKey() {
            return hasKey;
        }

        public Meta setKey(com.b.b.a.a_2 value) {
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
        public void a(com.b.b.a.c output)
                throws IOException {
            if (hasKey()) {
                output.a(1, getKey());
            }
            if (hasCount()) {
                output.a(2, getCount());
            }
            if (hasSize()) {
                output.a(3, getSize());
            }
        }

        @Override
        public int a() {
            if (memoizedSize < 0)
                b();
            return memoizedSize;
        }

        @Override
        public int b() {
            int size = 0;
            if (hasKey()) {
                size += com.b.b.a.c.b(1, getKey());
            }
            if (hasCount()) {
                size += com.b.b.a.c.c(2, getCount());
            }
            if (hasSize()) {
                size += com.b.b.a.c.c(3, getSize());
            }
            memoizedSize = size;
            return size;
        }

        public Meta readFrom(com.b.b.a.b input) throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        setKey(input.g());
                        break;
                    }
                    // 16 = field 2 × 8 + 0, and 24 = field 3 × 8 + 0.
                    case 16: {
                        setCount(input.e());
                        break;
                    }
                    case 24: {
                        setSize(input.e());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Holds one Record under field 1. Bundle2, Trailer and Ping have the same layout but are
     * distinct types because Container gives each its own field number.
     */
    public static final class Envelope extends com.b.b.a.e {
        private boolean hasRecord;
        private Record record = null;
        private int memoizedSize = -1;

        @Override
        public com.b.b.a.e a(com.b.b.a.b input) throws IOException {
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
        public void a(com.b.b.a.c output)
                throws IOException {
            if (hasRecord()) {
                output.a(1, getRecord());
            }
        }

        @Override
        public int a() {
            if (memoizedSize < 0)
                b();
            return memoizedSize;
        }

        @Override
        public int b() {
            int size = 0;
            if (hasRecord()) {
                size += com.b.b.a.c.b(1, getRecord());
            }
            memoizedSize = size;
            return size;
        }

        public Envelope readFrom(com.b.b.a.b input) throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        Record subMessage = new Record();
                        input.a(subMessage);
                        setRecord(subMessage);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Same layout as Envelope. Container stores it as field 16.
     */
    public static final class Bundle2 extends com.b.b.a.e {
        private boolean hasRecord;
        private Record record = null;
        private int memoizedSize = -1;

        @Override
        public com.b.b.a.e a(com.b.b.a.b input) throws IOException {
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
        public void a(com.b.b.a.c output)
                throws IOException {
            if (hasRecord()) {
                output.a(1, getRecord());
            }
        }

        @Override
        public int a() {
            if (memoizedSize < 0)
                b();
            return memoizedSize;
        }

        @Override
        public int b() {
            int size = 0;
            if (hasRecord()) {
                size += com.b.b.a.c.b(1, getRecord());
            }
            memoizedSize = size;
            return size;
        }

        public Bundle2 readFrom(com.b.b.a.b input) throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        Record subMessage = new Record();
                        input.a(subMessage);
                        setRecord(subMessage);
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new Bundle2 from a full byte array, failing with com.b.b.a.d.
         */
        public static Bundle2 parseFrom(byte[] data) throws com.b.b.a.d {
            return (Bundle2) new Bundle2().a(data);
        }

    }

    /**
     * Same layout as Envelope. Container stores it as field 17.
     */
    public static final class Trailer extends com.b.b.a.e {
        private boolean hasRecord;
        private Record record = null;
        private int memoizedSize = -1;

        @Override
        public com.b.b.a.e a(com.b.b.a.b input) throws IOException {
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
        public void a(com.b.b.a.c output)
                throws IOException {
            if (hasRecord()) {
                output.a(1, getRecord());
            }
        }

        @Override
        public int a() {
            if (memoizedSize < 0)
                b();
            return memoizedSize;
        }

        @Override
        public int b() {
            int size = 0;
            if (hasRecord()) {
                size += com.b.b.a.c.b(1, getRecord());
            }
            memoizedSize = size;
            return size;
        }

        public Trailer readFrom(com.b.b.a.b input) throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        Record subMessage = new Record();
                        input.a(subMessage);
                        setRecord(subMessage);
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new Trailer from a full byte array, failing with com.b.b.a.d.
         */
        public static Trailer parseFrom(byte[] data) throws com.b.b.a.d {
            return (Trailer) new Trailer().a(data);
        }

    }

    /**
     * Holds a key (1) and a Record (2). Body stores it as field 5.
     */
    public static final class Entry extends com.b.b.a.e {
        private boolean hasKey;
        private boolean hasRecord;
        private com.b.b.a.a_2 key = com.b.b.a.a_2.a;
        private Record record = null;
        private int memoizedSize = -1;

        @Override
        public com.b.b.a.e a(com.b.b.a.b input) throws IOException {
            return readFrom(input);
        }

        public com.b.b.a.a_2 getKey() {
            return key;
        }

        public boolean hasKey() {
            return hasKey;
        }

        public Entry setKey(com.b.b.a.a_2 value) {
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
        public void a(com.b.b.a.c output)
                throws IOException {
            if (hasKey()) {
                output.a(1, getKey());
            }
            if (hasRecord()) {
                output.a(2, getRecord());
            }
        }

        @Override
        public int a() {
            if (memoizedSize < 0)
                b();
            return memoizedSize;
        }

        @Override
        public int b() {
            int size = 0;
            if (hasKey()) {
                size += com.b.b.a.c.b(1, getKey());
            }
            if (hasRecord()) {
                size += com.b.b.a.c.b(2, getRecord());
            }
            memoizedSize = size;
            return size;
        }

        public Entry readFrom(com.b.b.a.b input) throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        setKey(input.g());
                        break;
                    }
                    // 18 = field 2 × 8 + 2. The Record is read completely before it is attached.
                    case 18: {
                        Record subMessage = new Record();
                        input.a(subMessage);
                        setRecord(subMessage);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Same layout as Envelope. Container stores it as field 6.
     */
    public static final class Ping extends com.b.b.a.e {
        private boolean hasRecord;
        private Record record = null;
        private int memoizedSize = -1;

        @Override
        public com.b.b.a.e a(com.b.b.a.b input) throws IOException {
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
        public void a(com.b.b.a.c output)
                throws IOException {
            if (hasRecord()) {
                output.a(1, getRecord());
            }
        }

        @Override
        public int a() {
            if (memoizedSize < 0)
                b();
            return memoizedSize;
        }

        @Override
        public int b() {
            int size = 0;
            if (hasRecord()) {
                size += com.b.b.a.c.b(1, getRecord());
            }
            memoizedSize = size;
            return size;
        }

        public Ping readFrom(com.b.b.a.b input) throws IOException {
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!a(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        Record subMessage = new Record();
                        input.a(subMessage);
                        setRecord(subMessage);
                        break;
                    }
                }
            }
        }

    }

}
