/*
 * MIME strings for any image type or for raw binary data.
 */
package com.teltavik.worldrugbyconfex.utils.constant;

public interface MimeType {

    String IMAGE_MIME = "image/*";
    String STREAM_MIME = "application/octet-stream";

}
