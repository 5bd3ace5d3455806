/*
 * Holds six int constants, 2132082692 through 2132082697, consecutive and in name order, with no
 * behavior.
 */
package com.fenvanor.ui;

public final class R$xml {
  public static final int ps_file_paths = 2132082692;

  public static final int standalone_badge = 2132082693;

  public static final int standalone_badge_gravity_bottom_end = 2132082694;

  public static final int standalone_badge_gravity_bottom_start = 2132082695;

  public static final int standalone_badge_gravity_top_start = 2132082696;

  public static final int standalone_badge_offset = 2132082697;

  /**
   * Private, so no instances can be made.
   */
  private R$xml() {
  }
}
