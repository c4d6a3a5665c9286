/*
 * Builds 64-bit ids by packing the milliseconds since EPOCH, the datacenter id, the worker id and
 * a per-millisecond counter into one long. nextId is synchronized because every call reads and
 * updates the shared sequence and lastTimestamp.
 */
package cn.lorleto.marketing.util;

/**
 * Snowflake ids: 41 bits of milliseconds since EPOCH, 5 bits datacenter, 5 bits worker and a
 * 12-bit sequence within the millisecond, so ids from one worker are unique and time-ordered.
 */
public class IdWorker {

    private static final long EPOCH = 1577836800000L;
    private static final long WORKER_ID_BITS = 5L;
    private static final long DATACENTER_ID_BITS = 5L;
    private static final long SEQUENCE_BITS = 12L;
    /**
     * This is the low 12 bits set, 4095, so at most 4096 ids are issued per millisecond.
     */
    private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);
    private static final long WORKER_ID_SHIFT = SEQUENCE_BITS;
    private static final long DATACENTER_ID_SHIFT = SEQUENCE_BITS + WORKER_ID_BITS;
    /**
     * The shifts work out to 22 for the timestamp, 17 for the datacenter and 12 for the worker.
     */
    private static final long TIMESTAMP_SHIFT = SEQUENCE_BITS + WORKER_ID_BITS + DATACENTER_ID_BITS;

    private final long workerId;
    private final long datacenterId;
    private long sequence;
    private long lastTimestamp = -1L;

    public IdWorker(long workerId, long datacenterId, long sequence) {
        this.workerId = workerId;
        this.datacenterId = datacenterId;
        this.sequence = sequence;
    }

    public synchronized long nextId() {
        long timestamp = System.currentTimeMillis();
        // A clock that steps back could repeat earlier ids, so the call fails instead.
        if (timestamp < lastTimestamp) {
            throw new IllegalStateException("Clock moved backwards, refusing to generate id");
        }
        if (timestamp == lastTimestamp) {
            // From 4095, adding 1 gives 4096 & 4095 = 0, which marks the millisecond as exhausted.
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                // The sequence ran out in this millisecond: wait for the next one.
                while (timestamp <= lastTimestamp) {
                    timestamp = System.currentTimeMillis();
                }
            }
        } else {
            // The first id of each new millisecond starts again at sequence 0.
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        // For example, EPOCH+1 ms, datacenter 1, worker 2 and sequence 3 give 4194304 | 131072 |
        // 8192 | 3 = 4333571.
        return ((timestamp - EPOCH) << TIMESTAMP_SHIFT)
                | (datacenterId << DATACENTER_ID_SHIFT)
                | (workerId << WORKER_ID_SHIFT)
                | sequence;
    }
}
