/*
 * Class with no members and no behaviour.
 */
package com.qiyukf.nimlib.protocol;

public class Target {
}
