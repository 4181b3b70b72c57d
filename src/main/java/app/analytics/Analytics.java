package app.analytics;

/** The process-wide analytics entry point that AnalyticsCore.initialize hands out. */
public interface Analytics {
}
