package com.selbezo.pesdk;

public final class R {
}
