package me.torreza.drills.util;

import java.util.logging.Logger;

/**
 * Helpers for reading enum constants from config values.
 */
public class EnumUtil {

    private static Logger logger;

    public static void setLogger(Logger logger) {
        EnumUtil.logger = logger;
    }

    /**
     * Needs the exact constant name, so "stone" does not match STONE.
     *
     * @param name The name of the constant
     * @param warning The warning logged when name is null or unknown
     * @param type The enum class
     * @return The constant, or null when name is null or unknown
     */
    public static <T extends Enum<T>> T valueOf(String name, String warning, Class<T> type) {
        if (name != null) {
            try {
                return Enum.valueOf(type, name);
            } catch (IllegalArgumentException e) {
                // Unknown name, warned below
            }
        }
        if (logger != null)
            logger.warning(warning);
        return null;
    }

    /**
     * Turns a constant into words, for example OAK_PLANKS into "Oak Planks".
     */
    public static String getPrettyEnumString(Enum<?> e) {
        StringBuilder builder = new StringBuilder();
        for (String word : e.name().toLowerCase().split("_")) {
            if (word.isEmpty())
                continue;
            if (builder.length() > 0)
                builder.append(' ');
            builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return builder.toString();
    }
}
