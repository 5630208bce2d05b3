package edu.dalremex.common.util.global;

import java.util.UUID;

public class UniqueIDGenerator {
    /**
     * Generates a unique string from a random UUID.
     *
     * @return String
     */
    public static String getUniqueID() {
        // Version 4 UUID from a secure random source; no counter or state kept.
        UUID uniqueID = UUID.randomUUID();
        // Always 36 characters: lowercase hex in 8-4-4-4-12 groups with hyphens.
        return uniqueID.toString();
    }
}
