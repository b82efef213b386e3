package com.cardinalcommerce.core;

/** One of the configurations an SdkConfig carries; nothing reads its contents. */
public final class BlendConfig {
}
