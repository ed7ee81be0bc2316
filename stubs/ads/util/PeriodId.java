/* Compile stand-in for PeriodId, an ad SDK internal type that ads/util/MultiHandler.java names (the
 * ad SDK is not served by any registry): only the members that file calls, with plain bodies. */
package ads.util;

public class PeriodId {
    public long sequenceNumber;
    public Object periodUid;

    public PeriodId copyWithPeriodUid(Object uid) {
        PeriodId copy = new PeriodId();
        copy.sequenceNumber = sequenceNumber;
        copy.periodUid = uid;
        return copy;
    }
}
