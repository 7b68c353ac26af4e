package com.telvodex.commonlibrary.model.rcf_manifest;

/**
 * The RCF manifest as the page sends it. Nothing reads its content on the device.
 */
public class RCFJSONResponse {
}
