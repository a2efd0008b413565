package stubserver;

/** One family of the server's paths. */
interface Api {
    /** The reply, or null when the call is not on one of this family's paths. */
    Reply handle(Call call);
}
