/*
 * Marker page event with no data; only its type carries meaning.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class QRCodeScanPageEvent extends PageEvent<Object> {
}
