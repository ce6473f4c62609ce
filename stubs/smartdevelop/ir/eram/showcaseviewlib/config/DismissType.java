// Stand-in for GuideView's DismissType (com.github.mreram:showcaseview is not served): which touch closes the tip.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType { outside, anywhere, targetView, selfView }
