/*
 * Stand-in for MagicIndicator's IPagerIndicator: the view a navigator draws under its titles.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
