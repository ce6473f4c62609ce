// Stand-in for GuideView's Gravity (com.github.mreram:showcaseview is not served): auto places the message at the
// target's x position, center centers it across the screen.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity { auto, center }
