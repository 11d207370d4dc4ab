/*
 * Empty abstract base that implements Indicator with the raw type and adds nothing.
 */
package net.obvitra.common.indicator;

public abstract class AbstractIndicator implements Indicator {


}
