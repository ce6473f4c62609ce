// Stand-in for GuideView's DismissType (com.github.mreram:showcaseview is not served): which touch closes the tip;
// anywhere, the one the app passes.
package smartdevelop.ir.eram.showcaseviewlib.config;

/**
 * Only anywhere here, unlike the library's enum, which also offers outside and targetView.
 */
public enum DismissType { anywhere }
