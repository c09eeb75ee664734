package com.melvator.boxgamenative;

public final class R {
}
