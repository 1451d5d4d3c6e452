package eu.weltedex.wp4.monitor.core.domain;

import static eu.weltedex.wp4.monitor.core.domain.FormulaTest.subst;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import net.sf.ictalive.operetta.OM.Atom;
import net.sf.ictalive.operetta.OM.Constant;
import net.sf.ictalive.operetta.OM.Term;
import net.sf.ictalive.operetta.OM.Variable;

public class NormStateTest {

    @Test
    public void violatedStateGroundsTheMaintenanceConditionOfItsNorm() {
        Norm norm = new Norm();
        NormBinding maintenance = new Maintenance(norm, new Formula(
                new Atom("paid", Arrays.<Term>asList(new Variable("X"), new Constant("fee")))));
        Violated violated = new Violated(norm, subst("X", "alice"));
        NormState state = violated;

        assertSame(maintenance.getNorm(), state.getNorm());
        assertEquals("paid(alice, fee)",
                maintenance.getFormula().substitute(state.getSubstitution()).toString());
        assertNull(violated.getInstantiation());
        Instantiation instance = new Instantiation();
        violated.setInstantiation(instance);
        assertSame(instance, violated.getInstantiation());
    }
}
