package unnamed;

/** An Arc-like path. */ public final class PathShape extends MiscUtils{@Override public final void onLayout(PathBuilder path,float widthDp,float progress){float width=progress*widthDp;path.reset(width,180,90);double size=width;path.lineTo((float)(Math.sin(Math.toRadians(90.0))*size),(float)(Math.sin(Math.toRadians(0.0))*size));}}
