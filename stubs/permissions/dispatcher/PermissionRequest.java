// Stand-in for PermissionsDispatcher's PermissionRequest: a pending request the rationale dialog continues or drops.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
