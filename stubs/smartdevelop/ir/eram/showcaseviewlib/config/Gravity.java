// Stand-in for GuideView's Gravity (com.github.mreram:showcaseview is not served): where the message goes;
// center, the one the app passes, centres it across the screen.
package smartdevelop.ir.eram.showcaseviewlib.config;

/**
 * Only center here; the library's enum also offers auto.
 */
public enum Gravity { center }
