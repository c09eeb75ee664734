package com.selbezo.persistence;

public final class R {}
