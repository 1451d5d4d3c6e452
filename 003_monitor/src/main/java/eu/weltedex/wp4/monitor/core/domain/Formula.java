package eu.weltedex.wp4.monitor.core.domain;

import clojure.lang.Obj;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.sf.ictalive.operetta.OM.Atom;
import net.sf.ictalive.operetta.OM.Constant;
import net.sf.ictalive.operetta.OM.Term;
import net.sf.ictalive.operetta.OM.Variable;

public class Formula {
	private Formula content;
	private Set<Value> grounding;
	private clojure.lang.Obj logic;
	
	public Formula(Obj anObj) {
		this.setLogic(anObj);
	}
	
	
	/**
	*
	* <p>Applies the given substitution (<code>aSubstitution</code>) to the 
	* <code>obj</code> held in this formula. Only atoms are supported.</p>
	* @param aSubstitution is a set of values
	* @return the resulting proposition
	* 
	* @see Obj 
	* @see Atom
	* @see Term
	* @see Variable
	* 
	**/
	public Object substitute(Set<Value> aSubstitution) {
		// A TreeMap keyed by name, so if two values share a key, the later one wins.
		Map<String, Object> bindings = new TreeMap<String, Object>();
		
		// building map
		Iterator<Value> it = aSubstitution.iterator();
		while (it.hasNext()) {
			Value value = it.next();
			bindings.put(value.getKey(), value.getValue());
		}
		
		Object copy = this;
		
		// applying substitution to the formula
		if (this.logic instanceof Atom) {
			Atom atom = (Atom)logic;
			Proposition proposition = new Proposition(atom.getPredicate());
			Iterator<Term> argumentIt = atom.getArguments().iterator();
			// Keeps parameter positions aligned with argument order. Writes go straight into
			// getParams(), so it needs a slot for every argument.
			int i = 0;
			while (argumentIt.hasNext()) {
				Term term = argumentIt.next();
				if (term instanceof Constant) {
					Constant constant = (Constant)term;
					proposition.getParams()[i] = constant
							.getName();
				} else if (term instanceof Variable) {
					Variable variable = (Variable)term;
					// The + "" turns the variable name into a String key for the lookup.
					Object binding = bindings.get(variable.getName() + "");
					// An unbound variable leaves its slot untouched. For example, {X=a} applied to
					// p(X, b) gives p with params a, b.
					if (binding != null) {
						// Bound values must be Strings, or the cast throws ClassCastException.
						proposition.getParams()[i] = (String)binding;
					}
				}
				i++;
			}
			// The result is a new Proposition; this formula, its content and its grounding stay
			// unchanged.
			copy = proposition; 
		}
		
		else {
			throw new UnsupportedOperationException("Class unsupported: " + logic.getClass());
		}
		
		return copy;
	}

	// GETTERS & SETTERS
	
	public void setContent(Formula content) {
		this.content = content;
	}

	public Formula getContent() {
		return content;
	}

	public void setGrounding(Set<Value> grounding) {
		this.grounding = grounding;
	}

	public Set<Value> getGrounding() {
		return grounding;
	}

	public void setLogic(Obj logic) {
		this.logic = logic;
	}

	public Obj getLogic() {
		return logic;
	}
	
	

}
