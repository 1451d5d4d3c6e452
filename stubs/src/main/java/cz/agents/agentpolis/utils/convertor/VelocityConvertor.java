/* Stand-in for the simulation framework (cz.agents.*), written from its callers. */
package cz.agents.agentpolis.utils.convertor;

public final class VelocityConvertor {
    private VelocityConvertor() {
    }

    public static double kmph2mps(double kmph) {
        return kmph / 3.6;
    }
}
