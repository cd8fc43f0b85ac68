// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.model.response;

/** Facts about the bottle's external flash; the stand-in's bottle reports none. */
public class ExternalFlashMsgResponse {
}
