package app.core;

/**
 * Stands where the app decodes its hidden config address. By the owner's rule it decodes nothing:
 * it always throws, so callers keep the encoded value, as they say they do.
 */
public class AesHexDecryptor {
    public static String decrypt(String hex) throws Exception {
        throw new Exception("The config address is not decoded here");
    }
}
