package app.events;

/**
 * Posted on the event bus after gifts were redeemed, so the received gifts reload (GiftsFragment).
 */
public final class GiftRedeemedEvent {
}
