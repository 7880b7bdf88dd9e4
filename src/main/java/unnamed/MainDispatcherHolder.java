package unnamed;

/**
 * An unreadable property, or a main dispatcher without delay scheduling, falls back to the default
 * executor.
 */
public final class MainDispatcherHolder{public static final DelayScheduler mainDispatcher;static{String delayProperty=null;try{delayProperty=System.getProperty("kotlinx.coroutines.main.delay");}catch(SecurityException ex){}DelayScheduler dispatcher;/* the main dispatcher is only used when the property is set to true */if(delayProperty==null||!Boolean.parseBoolean(delayProperty)){dispatcher=DefaultDelayExecutor.INSTANCE;}else{MainThreadDispatcher main=MainDispatcherProvider.mainDispatcher;dispatcher=(!(main instanceof DelayScheduler))?DefaultDelayExecutor.INSTANCE:((DelayScheduler)main);}mainDispatcher=dispatcher;}}
