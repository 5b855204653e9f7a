/*
 * Stand-in for the host receipt framework: returns a user-facing text. The host would look it up
 * by resource key and project; without translations the text itself is returned.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object[] args) {
        return text;
    }
}
