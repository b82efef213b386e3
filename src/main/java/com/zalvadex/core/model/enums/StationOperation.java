/*
 * An enum with no constants, so it has no instances.
 */
package com.zalvadex.core.model.enums;

public enum StationOperation {
;
}
