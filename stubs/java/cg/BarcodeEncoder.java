// Stand-in for a barcode-encoder internal that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package cg;

import hg.BarcodeResult;

import java.util.Map;

public interface BarcodeEncoder {
    BarcodeResult encode(String contents, CodeFormat format, int width, int height, Map<EncodeOption, ?> hints);
}
