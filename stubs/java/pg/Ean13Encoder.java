// Stand-in for a barcode-encoder internal that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package pg;

import cg.BarcodeEncoder;
import cg.CodeFormat;
import cg.EncodeOption;

import hg.BarcodeResult;

import java.util.Map;

public class Ean13Encoder implements BarcodeEncoder {
    @Override
    public BarcodeResult encode(String contents, CodeFormat format, int width, int height, Map<EncodeOption, ?> hints) {
        return new BarcodeResult();
    }
}
