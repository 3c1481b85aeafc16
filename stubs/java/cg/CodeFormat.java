// Stand-in for a barcode-encoder internal that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package cg;

public enum CodeFormat {
    EAN_13, UPC_A
}
