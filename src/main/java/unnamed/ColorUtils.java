/*
 * Converts CIE XYZ values on a 0–100 scale to packed sRGB colours, blends two ARGB colours with
 * source-over alpha compositing, and replaces a colour's alpha byte, all as static helpers.
 */
package unnamed;

import android.graphics.Color;

/**
 * xyzToColor clamps each rounded channel to 0–255 because out-of-gamut input gives values below
 * zero or above one. With an opaque background the blend stays opaque: foreground alpha 128 over
 * 255 gives a = 255 - 127*0/255 = 255. compositeComponent returns 0 when both alphas are 0, which
 * avoids dividing by zero. withAlpha logs and returns 0 for alpha outside 0–255.
 */
public final class  ColorUtils{public static final ThreadLocal<double[]> TEMP_ARRAY=new ThreadLocal<>();public static int xyzToColor(double x,double y,double z){double r=((3.2406*x)+(-1.5372*y)+(-0.4986*z))/100.0;double g=((-0.9689*x)+(1.8758*y)+(0.0415*z))/100.0;double b=((0.0557*x)+(-0.2040*y)+(1.0570*z))/100.0;r=(r>0.0031308)?(1.055*Math.pow(r,(1/2.4)))-0.055:12.92*r;g=(g>0.0031308)?(1.055*Math.pow(g,(1/2.4)))-0.055:12.92*g;b=(b>0.0031308)?(1.055*Math.pow(b,(1/2.4)))-0.055:12.92*b;int red=(int)Math.round(r*255);int green=(int)Math.round(g*255);int blue=(int)Math.round(b*255);return Color.rgb(red<0?0:Math.min(red,255),green<0?0:Math.min(green,255),blue<0?0:Math.min(blue,255));}public static int compositeColors(final int foreground,final int background){final int bgAlpha=Color.alpha(background);final int fgAlpha=Color.alpha(foreground);final int a=0xFF-(((0xFF-fgAlpha)*(0xFF-bgAlpha))/0xFF);final int r=compositeComponent(Color.red(foreground),fgAlpha,Color.red(background),bgAlpha,a);final int g=compositeComponent(Color.green(foreground),fgAlpha,Color.green(background),bgAlpha,a);final int b=compositeComponent(Color.blue(foreground),fgAlpha,Color.blue(background),bgAlpha,a);return Color.argb(a,r,g,b);}public static int compositeComponent(final int fgC,final int fgA,final int bgC,final int bgA,final int a){if(a==0)return 0;return ((0xFF*fgC*fgA)+(bgC*bgA*(0xFF-fgA)))/(a*0xFF);}public static int withAlpha(final int color,final int alpha){if(alpha<0||alpha>255){LogUtil.i("alpha must be between 0 and 255.");return 0;}return (color&0x00FFFFFF)|(alpha<<24);}}
