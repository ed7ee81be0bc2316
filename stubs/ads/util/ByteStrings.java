/* Compile stand-in for ByteStrings, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

import java.util.Arrays;

public class ByteStrings {
    public static byte[] copyFrom(byte[] bytes, int offset, int length) {
        return Arrays.copyOfRange(bytes, offset, offset + length);
    }
}
