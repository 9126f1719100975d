/*
 * Each enum constant carries a string equal to its own name. value() exposes that string, and
 * fromValue maps a string back to its constant.
 */
package org.ops4j.ramler.samples.registry.model;

public enum ErrorCode {

    BLOB_UNKNOWN("BLOB_UNKNOWN"),
    BLOB_UPLOAD_INVALID("BLOB_UPLOAD_INVALID"),
    BLOB_UPLOAD_UNKNOWN("BLOB_UPLOAD_UNKNOWN"),
    DIGEST_INVALID("DIGEST_INVALID"),
    MANIFEST_BLOB_UNKNOWN("MANIFEST_BLOB_UNKNOWN"),
    MANIFEST_INVALID("MANIFEST_INVALID"),
    MANIFEST_UNKNOWN("MANIFEST_UNKNOWN"),
    MANIFEST_UNVERIFIED("MANIFEST_UNVERIFIED"),
    NAME_INVALID("NAME_INVALID"),
    NAME_UNKNOWN("NAME_UNKNOWN"),
    SIZE_INVALID("SIZE_INVALID"),
    TAG_INVALID("TAG_INVALID"),
    UNAUTHORIZED("UNAUTHORIZED"),
    DENIED("DENIED"),
    UNSUPPORTED("UNSUPPORTED");
    private final String value;

    ErrorCode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() for an exact, case-sensitive match, so "blob_unknown" fails. A null v also
     * fails, because equals(null) is false.
     */
    public static ErrorCode fromValue(String v) {
        for (ErrorCode c : ErrorCode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The unmatched input becomes the exception message.
        throw new IllegalArgumentException(v);
    }

}
