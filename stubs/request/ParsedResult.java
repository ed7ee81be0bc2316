/* Compile stand-in for ParsedResult, an ad SDK internal type that parsing/ObjectParser.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package request;

public class ParsedResult {
}
