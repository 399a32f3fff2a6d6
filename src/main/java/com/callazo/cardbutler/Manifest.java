package com.callazo.cardbutler;

/**
 * Holds generated permission names; the nested class declares no members.
 */
public final class Manifest {
  public static final class permission {
  }
}
