% Placeholder for the component's compiled archive, whose MATLAB source is not part of this
% project: it returns the number of elements of each input it was given, as a row.
function result = main(varargin)
  result = cellfun(@numel, varargin);
end
