package com.c.a.a;

/**
 * Stand-in for a colour shade library (not served; see README): a(shade) picks a shade of the
 * base colour, a() gives it.
 */
public interface a_2 {

    a_2 a(c shade);

    int a();
}
