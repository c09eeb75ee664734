package com.selbezo.netapi;

public final class R {
}
