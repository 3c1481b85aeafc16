// Stand-in for a Play Billing internal that the recovered app/play copies use (not served); only the members they call.
package app.play;

public class FlowParams {
}
